/*
 * Holds public, mutable references to the text and image views of one displayed row, with no logic
 * of its own. Every field starts null, so whatever code fills the holder decides which views are
 * set and must check before use.
 */
package com.welvodex.dongle.biz.signup.custom;

import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {
	public TextView txtZhi;
	public TextView txtNumberPlate;
	public TextView txtContestantName;
	public TextView txtStartTime;
	/**
	 * The only ImageView field; every other field is a TextView.
	 */
	public ImageView imgUsed;
	public TextView txtItemName;
	public TextView txtTicketsNumber;
	public TextView txtSelectNumberCenter;
    public TextView txtTime;
    public TextView tv_fuhao;
    public TextView txtMatchDistance;
    public TextView txtMatchPrice;
    public TextView tv_charge;
    public TextView txtMatchName;
    public TextView txtContent;
    public TextView txtContentTitle;
    public TextView txtRedPoint;
    public TextView txtSelectOrder;
    public TextView txtPayForStatus;

}
