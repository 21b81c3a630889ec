/*
 * Wires the fragment's annotated fields and click methods to the views of its inflated layout. The
 * constructor looks up each view by id in the source view and stores it, correctly typed, in the
 * matching field of the target. For each of the seven contact icons it also attaches a debouncing
 * click listener that forwards to the fragment's SMS, call or mail method. unbind reverses all of
 * this and may be called only once.
 */
package com.miberix.tekirdag.ui.fragments.lists.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miberix.tekirdag.R;

public class ListDetailDriverFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment only between construction and unbind; a null value marks the bindings as
   * already cleared.
   */
  private ListDetailDriverFragment target;

  /**
   * The seven clickable views are kept here so that unbind can still remove their listeners after
   * it has nulled the fragment's own fields.
   */
  private View view7f0900d7;

  private View view7f0900d9;

  private View view7f0900db;

  private View view7f0900d6;

  private View view7f0900d8;

  private View view7f0900da;

  private View view7f0900dc;

  public ListDetailDriverFragment_ViewBinding(final ListDetailDriverFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent from the layout or the view has another
    // type, and names the quoted field in the error.
    target.tvDriverNo = Utils.findRequiredViewAsType(source, R.id.tvDriverNo, "field 'tvDriverNo'", TextView.class);
    target.tvLicenceNo = Utils.findRequiredViewAsType(source, R.id.tvLicenceNo, "field 'tvLicenceNo'", TextView.class);
    target.tvIdentityNo = Utils.findRequiredViewAsType(source, R.id.tvIdentityNo, "field 'tvIdentityNo'", TextView.class);
    target.tvNo1 = Utils.findRequiredViewAsType(source, R.id.tvNo1, "field 'tvNo1'", TextView.class);
    target.tvNo2 = Utils.findRequiredViewAsType(source, R.id.tvNo2, "field 'tvNo2'", TextView.class);
    target.tvNo3 = Utils.findRequiredViewAsType(source, R.id.tvNo3, "field 'tvNo3'", TextView.class);
    target.tveMail = Utils.findRequiredViewAsType(source, R.id.tveMail, "field 'tveMail'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    // For clickable views the lookup and the cast are separate steps, so the same view can be both
    // stored in the fragment field and kept here for unbinding.
    view = Utils.findRequiredView(source, R.id.img1message, "field 'phone1Message' and method 'smsNo1'");
    target.phone1Message = Utils.castView(view, R.id.img1message, "field 'phone1Message'", ImageView.class);
    view7f0900d7 = view;
    // DebouncingOnClickListener drops further clicks until the reset it posts to the main thread
    // has run, so a quick double tap opens only one confirmation dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.smsNo1();
      }
    });
    view = Utils.findRequiredView(source, R.id.img2message, "field 'phone2Message' and method 'smsNo2'");
    target.phone2Message = Utils.castView(view, R.id.img2message, "field 'phone2Message'", ImageView.class);
    view7f0900d9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.smsNo2();
      }
    });
    view = Utils.findRequiredView(source, R.id.img3message, "field 'phone3Message' and method 'smsNo3'");
    target.phone3Message = Utils.castView(view, R.id.img3message, "field 'phone3Message'", ImageView.class);
    view7f0900db = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.smsNo3();
      }
    });
    view = Utils.findRequiredView(source, R.id.img1call, "field 'phone1Call' and method 'callNo1'");
    target.phone1Call = Utils.castView(view, R.id.img1call, "field 'phone1Call'", ImageView.class);
    view7f0900d6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callNo1();
      }
    });
    view = Utils.findRequiredView(source, R.id.img2call, "field 'phone2Call' and method 'callNo2'");
    target.phone2Call = Utils.castView(view, R.id.img2call, "field 'phone2Call'", ImageView.class);
    view7f0900d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callNo2();
      }
    });
    view = Utils.findRequiredView(source, R.id.img3call, "field 'phone3Call' and method 'callNo3'");
    target.phone3Call = Utils.castView(view, R.id.img3call, "field 'phone3Call'", ImageView.class);
    view7f0900da = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callNo3();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgMail, "field 'imgMail' and method 'sendMail'");
    target.imgMail = Utils.castView(view, R.id.imgMail, "field 'imgMail'", ImageView.class);
    view7f0900dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendMail();
      }
    });
    target.r1 = Utils.findRequiredViewAsType(source, R.id.r1, "field 'r1'", TableRow.class);
    target.r2 = Utils.findRequiredViewAsType(source, R.id.r2, "field 'r2'", TableRow.class);
    target.r3 = Utils.findRequiredViewAsType(source, R.id.r3, "field 'r3'", TableRow.class);
    target.r4 = Utils.findRequiredViewAsType(source, R.id.r4, "field 'r4'", TableRow.class);
    target.r5 = Utils.findRequiredViewAsType(source, R.id.r5, "field 'r5'", TableRow.class);
  }

  @Override
  public void unbind() {
    ListDetailDriverFragment target = this.target;
    // A second unbind throws instead of passing quietly, because the first call already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the layout's views once the bindings
    // are released.
    target.tvDriverNo = null;
    target.tvLicenceNo = null;
    target.tvIdentityNo = null;
    target.tvNo1 = null;
    target.tvNo2 = null;
    target.tvNo3 = null;
    target.tveMail = null;
    target.tvAddress = null;
    target.phone1Message = null;
    target.phone2Message = null;
    target.phone3Message = null;
    target.phone1Call = null;
    target.phone2Call = null;
    target.phone3Call = null;
    target.imgMail = null;
    target.r1 = null;
    target.r2 = null;
    target.r3 = null;
    target.r4 = null;
    target.r5 = null;

    // Each listener captures the target fragment, so its listener is cleared before the view
    // reference is dropped; otherwise the view tree would keep the fragment reachable.
    view7f0900d7.setOnClickListener(null);
    view7f0900d7 = null;
    view7f0900d9.setOnClickListener(null);
    view7f0900d9 = null;
    view7f0900db.setOnClickListener(null);
    view7f0900db = null;
    view7f0900d6.setOnClickListener(null);
    view7f0900d6 = null;
    view7f0900d8.setOnClickListener(null);
    view7f0900d8 = null;
    view7f0900da.setOnClickListener(null);
    view7f0900da = null;
    view7f0900dc.setOnClickListener(null);
    view7f0900dc = null;
  }
}
