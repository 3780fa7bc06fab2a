/*
 * Fetches a single page of videos for category 101 from the lazyWallPaper list endpoint. The
 * response is decrypted, URL-decoded and parsed, and its records are posted to videoList. pageNum
 * is not advanced here, so repeated calls request the same page unless a caller changes it.
 */
package com.midaza.shortvideo.greathit.viewmodel

import androidx.lifecycle.MutableLiveData

import com.alibaba.fastjson.JSON
import com.blizzard.tool.base.viewmodel.AbstractViewModel
import com.blizzard.tool.network.response.IResponse
import com.midaza.shortvideo.greathit.PageInfoBean
import com.midaza.shortvideo.greathit.VideoBean
import com.xiang.yun.encode.EncodeUtils

import java.net.URLDecoder

import unnamed.NetRequest
import unnamed.NetUrls

class SongGuessingViewModel : AbstractViewModel() {
    /**
     * The nullable element type allows null to be posted when a request or parse fails.
     */
    val videoList = MutableLiveData<List<VideoBean>?>()
    var pageNum = 1
    fun loadVideos() {
        NetRequest.newRequest(NetUrls.getUrl("tool-activity-service/api/lazyWallPaper/new/list"))
            .addParam("categoryId",101)
            .addParam("type",12)
            .addParam("pageNum",pageNum)
            .addParam("pageType",2)
            .addParam("pageSize",20)
            .send(object : IResponse<String> {
                override fun onSuccess(data: String?) {
                    // A null body leaves videoList unchanged and sends no update.
                    if(data != null) {
                        // Response body is encrypted and URL-encoded
                        val decodeData = URLDecoder.decode(EncodeUtils.decryptByPublic(data))
                        try {
                            val response = JSON.parseObject(decodeData, PageInfoBean::class.java)
                            // postValue hands the records to observers on the main thread,
                            // whichever thread runs this callback.
                            videoList.postValue(response.records)
                        }catch (e:Exception){
                            videoList.postValue(null)
                        }
                    }
                }

                override fun onFailure(code: String?, msg: String?) {
                    // Failure code and message are dropped, and observers get only null.
                    videoList.postValue(null)
                }

            })
    }
}
