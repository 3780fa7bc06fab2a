/*
 * Lists practice songs in a RecyclerView, numbering each row from 1 and marking it finished or not
 * from a per-song boolean in SettingsStore keyed by the song id. Rows are appended through
 * addItems. Tapping a row's button opens PractiseAct with the whole list and the tapped index, so
 * that screen gets every song and knows which one was chosen.
 */
package com.midaza.shortvideo.greathit.adapter

import android.annotation.SuppressLint
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.midaza.shortvideo.greathit.R
import com.midaza.shortvideo.greathit.VideoBean
import com.midaza.shortvideo.greathit.activity.PractiseAct
import unnamed.SettingsStore

class PractiseAdapter : RecyclerView.Adapter<PractiseAdapter.viewHolder>() {
    /**
     * Backing list for the rows; addItems only ever appends to it, and the whole list is sent as
     * the "bean" extra on each tap.
     */
    val items: ArrayList<VideoBean> = ArrayList()
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: viewHolder, position: Int) {
        // The key is the prefix plus the song id, e.g. id 7 reads "key_is_learn_song7"; a missing
        // key reads as false, so a new song shows the not-done label and purple background.
        if (SettingsStore.getBoolean("key_is_learn_song" + items[position].id, false)) {
            holder.goNextView.setText("已完成")
            holder.goNextView.setBackgroundResource(R.drawable.shape_e7d8ff_crn18)
        } else {
            holder.goNextView.setText("去完成")
            holder.goNextView.setBackgroundResource(R.drawable.shape_b284fc_crn18)
        }
        // The listener captures the bind-time position, which PractiseAct receives alongside the
        // full list.
        holder.goNextView.setOnClickListener {
            val intent = Intent(holder.itemView.context, PractiseAct::class.java)
            intent.putExtra("bean", items)
            intent.putExtra("position", position)
            holder.itemView.context.startActivity(intent)
        }
        holder.titleView.setText(items[position].title)
        // Display numbers are 1-based: position 0 shows "1".
        holder.numView.setText((position + 1).toString())
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.practise_adapter_item, parent, false)
        return viewHolder(view)
    }

    inner class viewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val goNextView: TextView = itemView.findViewById(R.id.tv_go_next)
        val titleView: TextView = itemView.findViewById(R.id.tv_title)
        val numView: TextView = itemView.findViewById(R.id.tv_num)
    }

    fun addItems(list: List<VideoBean>) {
        // Recording the old size before addAll lets only the new range be announced, e.g. 3
        // existing items plus 2 new notifies 2 inserts starting at position 3.
        val startPoint = items.size
        items.addAll(list)
        notifyItemRangeInserted(startPoint, list.size)
    }
}
