/*
 * Shows one two-choice song quiz per item: each VideoBean's options string supplies the two answer
 * labels, a record image toggles audio playback through AudioPlayer, and tapping an answer marks
 * it right or wrong. The chosen side is stored in the item's isAnswer field (0 none, 1 first, 2
 * second), which onBindViewHolder reads to redraw the same state when a view is rebound. Scoring
 * is left to the OnAnswerListener, which is called only while the answered count in SettingsStore
 * is below 100; the adapter itself only reads the counts kept there to label each item.
 */
package com.midaza.shortvideo.greathit.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.media.MediaPlayer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.midaza.shortvideo.greathit.R
import com.midaza.shortvideo.greathit.VideoBean
import unnamed.AudioPlayer
import unnamed.SettingsStore
import unnamed.ToastHelper

class SongGuessingPageAdapter : RecyclerView.Adapter<SongGuessingPageAdapter.viewHolder>() {
    val items: ArrayList<VideoBean> = ArrayList()
    /**
     * Shared by both answer buttons on every item, so the 1000 ms tap gap applies across the whole
     * list, not per item.
     */
    private var lastClickTime: Long = 0
    fun getItem(position: Int): VideoBean {
        return items.get(position)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.song_guessing_page_item, parent, false)
        return viewHolder(view)
    }

    fun addItems(list: List<VideoBean>) {
        val startPoint = items.size
        items.addAll(list)
        notifyItemRangeInserted(startPoint, list.size)
    }

    /**
     * Both callbacks receive the adapter position of the answered item; what happens to counts or
     * paging afterwards is up to the receiver.
     */
    interface OnAnswerListener {
        fun onAnswerWrong(position: Int)

        fun onAnswerRight(position: Int)
    }

    /**
     * Null until setOnAnswerListener is called; while null, taps still colour the answer but
     * nothing is reported.
     */
    private var listener: OnAnswerListener? = null

    fun setOnAnswerListener(listener: OnAnswerListener) {
        this.listener = listener
    }

    inner class viewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val firstAnswerView: TextView = itemView.findViewById(R.id.tv_answer_first)
        val secondAnswerView: TextView = itemView.findViewById(R.id.tv_answer_second)
        val questionNumView: TextView = itemView.findViewById(R.id.tv_question_num)
        val rightNumView: TextView = itemView.findViewById(R.id.tv_right_num)
        val firstCorrectIcon: ImageView = itemView.findViewById(R.id.iv_correct_first)
        val secondCorrectIcon: ImageView = itemView.findViewById(R.id.iv_correct_second)
        val cdImage: ImageView = itemView.findViewById(R.id.iv_cd_img)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: viewHolder, position: Int) {
        // Options are split on both commas and semicolons, e.g. "A,B;C" gives [A, B, C]; only the
        // first two are used, and with fewer than two the answer texts are left unchanged.
        val options = items[position].options.split(",", ";")
        if (options.size >= 2) {
            holder.firstAnswerView.setText(options[0])
            holder.secondAnswerView.setText(options[1])
        }
        //设置默认的唱片机图片显示
        Glide.with(holder.itemView.context)
            .load("https://cdn.example/web_static_assets/androidApp/150347/WinningCheckrc-upload-1708913959226-12/img_cd_pause.webp")
            .into(holder.cdImage)

        // Both counters come from SettingsStore rather than the item, so every item shows the same
        // totals; the question number is the answered count plus one, e.g. 4 answered shows "5".
        holder.rightNumView.text =
            "猜对数:" + SettingsStore.getInt(
                "key_greathit_answer_right_num",
                0
            )
        holder.questionNumView.setText(
            (SettingsStore.getInt(
                "key_greathit_answer_num",
                0
            ) + 1).toString()
        )
        // Rebinding restores the answered state from isAnswer: the chosen option gets white text
        // and a right or wrong background, and the other option is reset to normal. Every branch
        // sets both icons and both backgrounds because holders are reused between items.
        if (items[position].isAnswer == 1) {
            holder.firstAnswerView.setTextColor(Color.parseColor("#ffffff"))
            // Right means the displayed option text equals the item's answer.
            if (holder.firstAnswerView.text == items[position].answer) {
                holder.firstAnswerView.setBackgroundResource(R.drawable.shape_bg_item_right)
                holder.firstCorrectIcon.visibility = View.VISIBLE
            } else {
                holder.firstCorrectIcon.visibility = View.GONE
                holder.firstAnswerView.setBackgroundResource(R.drawable.shape_bg_item_wrong)
            }
            holder.secondCorrectIcon.visibility = View.GONE
            holder.secondAnswerView.setTextColor(Color.parseColor("#333333"))
            holder.secondAnswerView.setBackgroundResource(R.drawable.shape_bg_item_normal)
        } else if (items[position].isAnswer == 2) {
            holder.secondAnswerView.setTextColor(Color.parseColor("#ffffff"))
            if (holder.secondAnswerView.text == items[position].answer) {
                holder.secondAnswerView.setBackgroundResource(R.drawable.shape_bg_item_right)
                holder.secondCorrectIcon.visibility = View.VISIBLE
            } else {
                holder.secondCorrectIcon.visibility = View.GONE
                holder.secondAnswerView.setBackgroundResource(R.drawable.shape_bg_item_wrong)
            }
            holder.firstCorrectIcon.visibility = View.GONE
            holder.firstAnswerView.setTextColor(Color.parseColor("#333333"))
            holder.firstAnswerView.setBackgroundResource(R.drawable.shape_bg_item_normal)
        } else {
            holder.firstAnswerView.setTextColor(Color.parseColor("#333333"))
            holder.secondAnswerView.setTextColor(Color.parseColor("#333333"))
            holder.firstCorrectIcon.visibility = View.GONE
            holder.secondCorrectIcon.visibility = View.GONE
            holder.firstAnswerView.setBackgroundResource(R.drawable.shape_bg_item_normal)
            holder.secondAnswerView.setBackgroundResource(R.drawable.shape_bg_item_normal)
        }
        // isPlay on the item tracks whether this record is playing; a tap while not playing swaps
        // in the play image and starts sourceUrl, and a tap while playing stops playback and
        // restores the pause image.
        holder.cdImage.setOnClickListener {
            //播放 替换图片
            if (!items[position].isPlay) {
                Glide.with(holder.itemView.context)
                    .load("https://cdn.example/web_static_assets/androidApp/150347/WinningCheckrc-upload-1708913959226-15/img_cd_play.webp")
                    .into(holder.cdImage)
                items[position].isPlay = true
                // AudioPlayer is handed a lambda taking a MediaPlayer, which routes to
                // onPlayerPrepared for this holder and position.
                AudioPlayer.play(
                    items[position].sourceUrl,
                    { mediaPlayer -> onPlayerPrepared(holder, position, mediaPlayer) }, true
                )
            } else {
                AudioPlayer.stop()
                Glide.with(holder.itemView.context)
                    .load("https://cdn.example/web_static_assets/androidApp/150347/WinningCheckrc-upload-1708913959226-12/img_cd_pause.webp")
                    .into(holder.cdImage)
                items[position].isPlay = false

            }
        }

        holder.firstAnswerView.setOnClickListener {
            // An answer is accepted only if the item is still unanswered and at least 1000 ms have
            // passed since the last accepted tap; e.g. a tap 600 ms after the previous accepted
            // one is dropped.
            if (System.currentTimeMillis() - lastClickTime < 1000L || items[position].isAnswer != 0) {
                return@setOnClickListener
            }

            // The timestamp is set before the limit check, so a tap at the limit still starts a
            // new 1000 ms window.
            lastClickTime = System.currentTimeMillis()

            // At 100 or more answered questions a finished notice is shown, yet the tap is still
            // recorded and coloured below; only the listener calls are skipped.
            if (SettingsStore.getInt(
                    "key_greathit_answer_num",
                    0
                ) >= 100
            ) {
                ToastHelper.show(holder.itemView.context, "题目已答完")
            }
            // Storing the choice before colouring means later rebinds and any further taps on
            // either button treat this item as answered.
            items[position].isAnswer = 1
            holder.firstAnswerView.setTextColor(Color.parseColor("#ffffff"))
            if (holder.firstAnswerView.text == items[position].answer) {
                holder.firstAnswerView.setBackgroundResource(R.drawable.shape_bg_item_right)
                holder.firstCorrectIcon.visibility = View.VISIBLE
                if (SettingsStore.getInt(
                        "key_greathit_answer_num",
                        0
                    ) < 100
                ) {
                    // Passes the position captured when the view was bound.
                    listener?.onAnswerRight(position)
                }
            } else {
                holder.firstCorrectIcon.visibility = View.GONE
                holder.firstAnswerView.setBackgroundResource(R.drawable.shape_bg_item_wrong)
                if (SettingsStore.getInt(
                        "key_greathit_answer_num",
                        0
                    ) < 100
                ) {
                    listener?.onAnswerWrong(position)
                }
            }
            holder.secondCorrectIcon.visibility = View.GONE
            holder.secondAnswerView.setBackgroundResource(R.drawable.shape_bg_item_normal)
        }
        holder.secondAnswerView.setOnClickListener {
            // Same flow as the first button, with isAnswer set to 2 and the two sides' styling
            // swapped.
            if (System.currentTimeMillis() - lastClickTime < 1000L || items[position].isAnswer != 0) {
                return@setOnClickListener
            }
            lastClickTime = System.currentTimeMillis()

            if (SettingsStore.getInt(
                    "key_greathit_answer_num",
                    0
                ) >= 100
            ) {
                ToastHelper.show(holder.itemView.context, "题目已答完")
            }

            // Value 2 is what onBindViewHolder checks to redraw the second option as the chosen
            // one.
            items[position].isAnswer = 2
            holder.secondAnswerView.setTextColor(Color.parseColor("#ffffff"))
            if (holder.secondAnswerView.text == items[position].answer) {
                holder.secondAnswerView.setBackgroundResource(R.drawable.shape_bg_item_right)
                holder.secondCorrectIcon.visibility = View.VISIBLE
                if (SettingsStore.getInt(
                        "key_greathit_answer_num",
                        0
                    ) < 100
                ) {
                    listener?.onAnswerRight(position)
                }
            } else {
                holder.secondCorrectIcon.visibility = View.GONE
                holder.secondAnswerView.setBackgroundResource(R.drawable.shape_bg_item_wrong)
                if (SettingsStore.getInt(
                        "key_greathit_answer_num",
                        0
                    ) < 100
                ) {
                    listener?.onAnswerWrong(position)
                }
            }
            holder.firstCorrectIcon.visibility = View.GONE
            holder.firstAnswerView.setBackgroundResource(R.drawable.shape_bg_item_normal)
        }
    }

    /**
     * Resets the record to the pause image, clears isPlay and releases AudioPlayer, so the next
     * tap on the record goes through the start branch again.
     */
    private fun onPlayerPrepared(holder: viewHolder, position: Int, mediaPlayer: MediaPlayer) {
        Glide.with(holder.itemView.context)
            .load("https://cdn.example/web_static_assets/androidApp/150347/WinningCheckrc-upload-1708913959226-12/img_cd_pause.webp")
            .into(holder.cdImage)
        items[position].isPlay = false
        AudioPlayer.release()
    }
}
