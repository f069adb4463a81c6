/*
 * Fills nineteen fields of LostAndFoundDetailActivity from the source view. Two of them, back_img
 * and tv_submit_rl, are clickable and send taps to target.onClick through
 * DebouncingOnClickListener. Those two views are kept so unbind can remove their listeners after
 * clearing all nineteen fields; target is nulled last, so unbinding twice throws
 * IllegalStateException.
 */
package com.velvarix.xianyang.jfapplication.modules.LostAndFound;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvarix.xianyang.jfapplication.R;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.jude.rollviewpager.RollPagerView;

public class LostAndFoundDetailActivity_ViewBinding<T extends LostAndFoundDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove their click listeners.
   */
  private View viewBackImg;
  private View viewTvSubmitRl;

  /**
   * Must run on the main thread, before the activity uses any field set here.
   */
  @UiThread
  public LostAndFoundDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException quoting this text if back_img is missing; castView also throws
    // unless the view is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onClick'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", LinearLayout.class);
    viewBackImg = view;
    // The anonymous listener holds target until unbind clears it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.apartmentItemsTv = Utils.findRequiredViewAsType(source, R.id.apartment_items_tv, "field 'apartmentItemsTv'", TextView.class);
    // Both a RollPagerView and a ConvenientBanner are required, so the layout must contain both
    // ids with those types.
    target.rollViewPager = Utils.findRequiredViewAsType(source, R.id.roll_view_pager, "field 'rollViewPager'", RollPagerView.class);
    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.convenientBanner, "field 'convenientBanner'", ConvenientBanner.class);
    target.tvDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_detail_title, "field 'tvDetailTitle'", TextView.class);
    target.tvContentDetail = Utils.findRequiredViewAsType(source, R.id.tv_content_detail, "field 'tvContentDetail'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvContactsPerson = Utils.findRequiredViewAsType(source, R.id.tv_contacts_person, "field 'tvContactsPerson'", TextView.class);
    target.tvContactAddress = Utils.findRequiredViewAsType(source, R.id.tv_contact_address, "field 'tvContactAddress'", TextView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
    target.tvWechat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'tvWechat'", TextView.class);
    target.tvQq = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'tvQq'", TextView.class);
    // The only EditText fields bound here; like the rest they are required and cleared in unbind.
    target.etZlrxm = Utils.findRequiredViewAsType(source, R.id.et_zlrxm, "field 'etZlrxm'", EditText.class);
    target.etStudyNumber = Utils.findRequiredViewAsType(source, R.id.et_study_number, "field 'etStudyNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_submit_rl, "field 'tvSubmitRl' and method 'onClick'");
    target.tvSubmitRl = Utils.castView(view, R.id.tv_submit_rl, "field 'tvSubmitRl'", TextView.class);
    viewTvSubmitRl = view;
    // Shares target.onClick with back_img, so the handler must branch on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as LinearLayout; the cast throws if the layout uses another type for these ids.
    target.linRlr = Utils.findRequiredViewAsType(source, R.id.lin_rlr, "field 'linRlr'", LinearLayout.class);
    target.linRLtime = Utils.findRequiredViewAsType(source, R.id.linRLtime, "field 'linRLtime'", LinearLayout.class);
    target.tv_rltime = Utils.findRequiredViewAsType(source, R.id.tv_rltime, "field 'tv_rltime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran on this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to its views.
    target.backImg = null;
    target.apartmentItemsTv = null;
    target.rollViewPager = null;
    target.convenientBanner = null;
    target.tvDetailTitle = null;
    target.tvContentDetail = null;
    target.tvAddress = null;
    target.tvTime = null;
    target.tvContactsPerson = null;
    target.tvContactAddress = null;
    target.tvTel = null;
    target.tvWechat = null;
    target.tvQq = null;
    target.etZlrxm = null;
    target.etStudyNumber = null;
    target.tvSubmitRl = null;
    target.linRlr = null;
    target.linRLtime = null;
    target.tv_rltime = null;

    // Listeners come off before the fields are nulled, since afterwards nothing would reach these
    // views.
    viewBackImg.setOnClickListener(null);
    viewBackImg = null;
    viewTvSubmitRl.setOnClickListener(null);
    viewTvSubmitRl = null;

    // Set last; the check at the top of unbind relies on it.
    this.target = null;
  }
}
