/*
 * Shows a list of PhotoItemBean entries as rows that hold only the category name, with the count,
 * items and ids taken straight from the given list.
 */
package com.pelbezo.photos;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelbezo.R;

import java.util.ArrayList;

public class PhotoListAdapter extends BaseAdapter {


    ArrayList<PhotoItemBean> mList;
    Context mContext;


    public PhotoListAdapter(Activity mActivity, ArrayList<PhotoItemBean> argList) {

        mContext = mActivity;
        mList = argList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public PhotoItemBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Each call inflates a fresh row and ignores convertView, so the ViewHolder stored as the
        // tag is never read back here.
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_photo_list, null);

        ViewHolder holder = new ViewHolder();

        holder.categoryName = (TextView) view.findViewById(R.id.Row_Common_Category_Name);

        view.setTag(holder);

        holder.categoryName.setText(getItem(position).getCategoryName());

        return view;
    }

    public static class ViewHolder {

        public TextView categoryName;

    }
}
