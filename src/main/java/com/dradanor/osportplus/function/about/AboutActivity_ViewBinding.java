/*
 * Connects AboutActivity's annotated fields and click handler to the views of a root view and
 * undoes that in unbind. The constructor first looks up each required view and stores it on the
 * activity, then attaches a listener to each of the seven rows that forwards the clicked view to
 * OnClickView. unbind clears the activity fields, removes those listeners and can run only once.
 */
package com.dradanor.osportplus.function.about;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.view.ThemeTextView;

public class AboutActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; once it is null, a second unbind throws.
   */
  private AboutActivity target;

  /**
   * Each row view is kept so unbind can remove its listener later; rlView1 to rlView6 serve the
   * same purpose for the other rows.
   */
  private View rlView0;

  private View rlView1;

  private View rlView2;
  private View rlView3;
  private View rlView4;
  private View rlView5;
  private View rlView6;

  /**
   * Uses the window's decor view as the search root, so the activity must already have set its
   * content view; AboutActivity calls setContentView before binding.
   */
  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fields are bound before listeners, so a click can never reach OnClickView while its fields are
   * still unset.
   */
  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and it uses
    // the description string to name the field in the message.
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_about_version, "field 'tvVersion'", TextView.class);

		target.tv_0 = Utils.findRequiredViewAsType(source, R.id.tv_0, "field 'tv_0'", ThemeTextView.class);
		target.tv_1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv_1'", ThemeTextView.class);
		target.tv_2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv_2'", ThemeTextView.class);
		target.tv_3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv_3'", ThemeTextView.class);
		target.tv_4 = Utils.findRequiredViewAsType(source, R.id.tv_4, "field 'tv_4'", ThemeTextView.class);
		target.tv_5 = Utils.findRequiredViewAsType(source, R.id.tv_5, "field 'tv_5'", ThemeTextView.class);
		target.tv_6 = Utils.findRequiredViewAsType(source, R.id.tv_6, "field 'tv_6'", ThemeTextView.class);

		target.ll_0 = Utils.findRequiredViewAsType(source, R.id.ll_0, "field 'll_0'", LinearLayout.class);

    // The description names the method so that a missing row view reports which handler could not
    // be bound.
    View view = Utils.findRequiredView(source, R.id.Rl_0, "method 'OnClickView'");
    rlView0 = view;
    // The debouncing listener drops repeated clicks that arrive too quickly, so a double tap opens
    // the link only once; it passes the clicked view on so OnClickView can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.Rl_1, "method 'OnClickView'");
    rlView1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.Rl_2, "method 'OnClickView'");
    rlView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.Rl_3, "method 'OnClickView'");
    rlView3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
		view = Utils.findRequiredView(source, R.id.Rl_4, "method 'OnClickView'");
		rlView4 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.OnClickView(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.Rl_5, "method 'OnClickView'");
		rlView5 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.OnClickView(p0);
			}
		});
		// The last row is bound the same way, with its view stored in rlView6 for unbind.
		view = Utils.findRequiredView(source, R.id.Rl_6, "method 'OnClickView'");
		rlView6 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.OnClickView(p0);
			}
		});
	}

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // A second call fails loudly here instead of running into null row fields further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before anything else, so the check above fails on any later call even
    // if one of the steps below throws.
    this.target = null;

    target.tvVersion = null;

		target.tv_0 = null;
		target.tv_1 = null;
		target.tv_2 = null;
		target.tv_3 = null;
		target.tv_4 = null;
		target.tv_5 = null;
		target.tv_6 = null;

		target.ll_0 = null;

    // Each anonymous listener holds the final target, so removing the listeners ends the views'
    // references to the activity and its handler.
    rlView0.setOnClickListener(null);
    rlView0 = null;
    rlView1.setOnClickListener(null);
    rlView1 = null;
    rlView2.setOnClickListener(null);
    rlView2 = null;
    rlView3.setOnClickListener(null);
    rlView3 = null;
    rlView4.setOnClickListener(null);
    rlView4 = null;
    rlView5.setOnClickListener(null);
    rlView5 = null;
    rlView6.setOnClickListener(null);
    rlView6 = null;
  }
}
