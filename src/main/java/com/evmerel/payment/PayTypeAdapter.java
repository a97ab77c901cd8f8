/*
 * Binds a list of HashMap rows to the cells of the payment-type grid. Each cell is inflated from a
 * layout, and its ids are looked up by name through ResourceUtil against the activity's
 * Application. The rows come from PaymentActivity.initPayTypeGrid. getView enables and fills each
 * cell whose row has an image, blanks the rest, and then asks PaymentActivity.getItemBackground
 * for the background of that position.
 */
package com.evmerel.payment;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.payment.util.ResourceUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class PayTypeAdapter extends BaseAdapter
{
  private PaymentActivity activity;
  /**
   * getView casts each element to HashMap and reads it by the keys "ItemText" and "ItemImage". The
   * constructor replaces this empty list with the caller's list itself, so later changes to that
   * list show up after notifyDataSetChanged.
   */
  private ArrayList items = new ArrayList();
  private Context context;

  public PayTypeAdapter(PaymentActivity activity, Context context, ArrayList items)
  {
    this.activity = activity;
    this.context = context;
    this.items = items;
  }

  @Override
  public int getCount()
  {
    return this.items.size();
  }

  @Override
  public Object getItem(int position)
  {
    Log.d("PaymentActivity", "getItem=" + this.items.get(position) + ",position=" + position);
    return this.items.get(position);
  }

  @Override
  public long getItemId(int position)
  {
    // The position doubles as the id, so an id stays tied to its row only while the list order is
    // unchanged.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    View view = convertView;
    if (view == null)
    {
      LayoutInflater inflater = LayoutInflater.from(this.context);
      // The holder stored as the view's tag lets a recycled view skip the three findViewById
      // lookups by name on later binds.
      view = inflater.inflate(ResourceUtil.getLayoutId(this.activity.getApplication(), "bbk_select_item"), null);
      ViewHolder holder = new ViewHolder();
      holder.itemText = ((TextView)view.findViewById(ResourceUtil.getId(this.activity.getApplication(), "ItemText")));
      holder.itemImage = ((ImageView)view.findViewById(ResourceUtil.getId(this.activity.getApplication(), "ItemImage")));
      holder.backgroundLayout = ((RelativeLayout)view.findViewById(ResourceUtil.getId(this.activity.getApplication(), "BackgroundId")));
      view.setTag(holder);
    }
    ViewHolder tag = (ViewHolder)view.getTag();
    // Padding maps are empty, so a null image marks a blank cell whose background is disabled
    // and whose text and image are cleared; a recycled cell is bound afresh either way.
    if (((HashMap)this.items.get(position)).get("ItemImage") != null)
    {
      tag.backgroundLayout.setEnabled(true);
      tag.itemText.setText(((HashMap)this.items.get(position)).get("ItemText") + "");
      // The drawable id is stored as an Integer and read back through its string form; a value
      // that is not a decimal integer throws NumberFormatException.
      tag.itemImage.setImageResource(Integer.valueOf(((HashMap)this.items.get(position)).get("ItemImage") + ""));
    }
    else
    {
      tag.backgroundLayout.setEnabled(false);
      tag.itemText.setText("");
      tag.itemImage.setImageDrawable(null);
    }
    // The background is set on every bind, blank or not, so a recycled view never keeps another
    // position's background; positions past 5 get id 0, which clears it.
    tag.backgroundLayout.setBackgroundResource(PaymentActivity.getItemBackground(this.activity, position));
    return view;
  }

  @Override
  public void notifyDataSetChanged()
  {
    super.notifyDataSetChanged();
  }
}
