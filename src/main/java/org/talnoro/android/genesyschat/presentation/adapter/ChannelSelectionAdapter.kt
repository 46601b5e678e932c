/*
 * Shows a fixed list of channel rows in a RecyclerView, and each view holder fills one row from a
 * SplashScreenUIModel chosen by list position. Tapping the row container passes that row's model
 * to the click callback.
 */
package org.talnoro.android.genesyschat.presentation.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.talnoro.android.databinding.RowChannelSelectionBinding
import org.talnoro.android.genesyschat.data.utils.GenesysUtils
import org.talnoro.android.genesyschat.domain.model.SplashScreenUIModel

/**
 * The lambda reads click only when a row is tapped, so assigning a new click also changes the rows
 * already bound.
 */
class ChannelSelectionAdapter constructor(private val splashScreenList: List<SplashScreenUIModel>, var click: (SplashScreenUIModel) -> Unit) :
    RecyclerView.Adapter<ChannelSelectionAdapter.ChannelViewHolder>() {

    inner class ChannelViewHolder(val binding: RowChannelSelectionBinding) :
        RecyclerView.ViewHolder(binding.root)
    {
        fun bind(splashScreenUIModel: SplashScreenUIModel){
            with(binding)
            {
                tvHeadline.text = splashScreenUIModel.channel_name
                    /* based on holiday or not*/
                if (splashScreenUIModel.operation_holiday_text.isEmpty()){
                    // Visibility is set in both branches because holders are recycled and could
                    // otherwise keep the previous row's holiday label.
                    tvChatChanelClosedHoliday.visibility=View.GONE}
                else{
                    tvChatChanelClosedHoliday.text = splashScreenUIModel.operation_holiday_text
                    tvChatChanelClosedHoliday.visibility=View.VISIBLE}
                tvBody.text=splashScreenUIModel.operation_hours_text_open

                // Outside this case the text is cleared, so a recycled row never shows another
                // channel's wait time.
                if(splashScreenUIModel.show_wait_time && splashScreenUIModel.waitTime != null) { tvWaitTime.text="Wait Time : ${splashScreenUIModel.waitTime?.let {
                      GenesysUtils.waitTimeString(it) }}" }
                else { tvWaitTime.text = "" }
                rlChannel.setOnClickListener{
                   click(splashScreenUIModel)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelViewHolder {
        val binding =
            RowChannelSelectionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ChannelViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return splashScreenList.size
    }

    override fun onBindViewHolder(holder: ChannelViewHolder, position: Int) {
        holder.bind(splashScreenList[position])
    }
}
