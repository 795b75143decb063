/*
 * Supplies the tab indicator with one tab per string in the list, each a view inflated from the
 * tab layout and showing that string.
 */
package com.dravivia.shunchef.ui.liveroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravivia.shunchef.R;
import com.shizhefei.view.indicator.Indicator;

import java.util.List;

public class TabAdapter extends Indicator.IndicatorAdapter{
    private List<String> mStringList;
    private Context mContext;
    public TabAdapter(Context context,List<String> stringList) {
        mStringList = stringList;
        mContext = context;
    }

    @Override
    public int getCount() {
        // A null list counts as zero tabs instead of failing.
        return  mStringList!=null?mStringList.size():0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView==null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.tab, parent, false);
        }
        // Assumes the tab layout's root is a TextView; a recycled view is relabelled, not
        // reinflated.
        TextView textView = (TextView) convertView;
        textView.setText(mStringList.get(position));
        return convertView;
    }
}
