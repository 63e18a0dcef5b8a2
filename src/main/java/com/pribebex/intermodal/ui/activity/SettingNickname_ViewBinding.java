/*
 * Connects the nickname screen's fields to the views in its layout and routes clicks on the back,
 * clear and confirm views to onViewClicked. The constructor looks up every view by id and fails if
 * one is missing or has the wrong type, keeping the clickable views so their listeners can be
 * removed later. unbind reverses this once: it nulls the screen's fields, detaches the listeners
 * and refuses a second call.
 */
package com.pribebex.intermodal.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribebex.intermodal.R;

public class SettingNickname_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks these bindings as cleared.
   */
  private SettingNickname target;

  private View btnBackView;
  private View btnDelateNicknameView;
  private View btnOkView;

  /**
   * Uses the window's decor view as the root, so every id is searched in the whole activity
   * layout.
   */
  public SettingNickname_ViewBinding(SettingNickname target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingNickname_ViewBinding(final SettingNickname target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error raised when the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", RelativeLayout.class);
    btnBackView = view;
    // The debouncing listener drops a further click that arrives before the previous one has been
    // handled, so one tap cannot run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.imgIcoAccount = Utils.findRequiredViewAsType(source, R.id.img_ico_account, "field 'imgIcoAccount'", ImageView.class);
    target.edtNickname = Utils.findRequiredViewAsType(source, R.id.edt_nickname, "field 'edtNickname'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_delate_nickname, "field 'btnDelateNickname' and method 'onViewClicked'");
    target.btnDelateNickname = Utils.castView(view, R.id.btn_delate_nickname, "field 'btnDelateNickname'", ImageView.class);
    btnDelateNicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", TextView.class);
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SettingNickname target = this.target;
    // A second unbind throws instead of failing on the already-nulled view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.imgIcoAccount = null;
    target.edtNickname = null;
    target.btnDelateNickname = null;
    target.btnOk = null;

    // Listeners are removed so the views no longer hold references back to the screen.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnDelateNicknameView.setOnClickListener(null);
    btnDelateNicknameView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
