/*
 * Holds a shop's audio entries and the AudioAdapter that displays them. The adapter is built over
 * this same list, so changes to the list show once the adapter is notified.
 */
package com.norsavik.kbuyer.february.newshop.datastructure;

import android.content.Context;

import com.norsavik.kbuyer.adapter.AudioAdapter;
import com.norsavik.kbuyer.bean.AudioListBean;
import com.norsavik.kbuyer.bean.ShopBean;

import java.util.ArrayList;
import java.util.List;

public class AudioInfo {
    public  int audiosize = 0;
    public List<AudioListBean> audiolist = new ArrayList<AudioListBean>();
    public AudioAdapter audioAdapter = null;
    public AudioInfo()
    {

    }
    /**
     * The list is cleared in place, so the adapter still holds the same list and shows it empty
     * after the refresh.
     */
    public void  cleanData(){
        audiolist.clear();
        if(audioAdapter!= null)
            audioAdapter.notifyDataSetChanged();
    }
    /**
     * Replaces any earlier adapter.
     */
    public void initAdapter(Context context, ShopBean sb)
    {
        audioAdapter = new AudioAdapter(context, sb,
                audiolist);

    }
}
