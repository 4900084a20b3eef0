/*
 * Binds the result-inquiry activity's views. The constructor looks up each required view in the
 * source by id and type and assigns it to the matching activity field, failing if any view is
 * missing or has another type. unbind only clears this binder's target reference.
 */
package com.welvodex.dongle.sports.view;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.welvodex.dongle.R;
import com.welvodex.dongle.common.customview.ZmDrawee;

public class ResultInquiryUnbinder<T extends ResultInquiryActivity> implements Unbinder {
    protected T target;

    protected ResultInquiryUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.llTopLayoutLeft = finder.findRequiredViewAsType(source, R.id.ll_top_layout_left, "field 'llTopLayoutLeft'", LinearLayout.class);
        target.tvTopMiddle = finder.findRequiredViewAsType(source, R.id.tv_top_middle, "field 'tvTopMiddle'", TextView.class);
        target.etName = finder.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etIdCard = finder.findRequiredViewAsType(source, R.id.et_id_card, "field 'etIdCard'", EditText.class);
        target.etVerCode = finder.findRequiredViewAsType(source, R.id.et_ver_code, "field 'etVerCode'", EditText.class);
        // The verification-code image must be a ZmDrawee, and the inquire button a TextView, or
        // this lookup fails.
        target.imageVerCode = finder.findRequiredViewAsType(source, R.id.image_ver_code, "field 'imageVerCode'", ZmDrawee.class);
        target.btnInquire = finder.findRequiredViewAsType(source, R.id.btn_inquire, "field 'btnInquire'", TextView.class);
    }

    @Override
    public void unbind() {
        // The activity's bound view fields are left as they are.
        target = null;
    }
}
