/*
 * Gives typed, non-null access to the layout_chat_radio_item layout: a RelativeLayout root holding
 * a CheckableImageView icon and a text view. Both inflate overloads end in bind. bind finds the
 * two views by id and throws NullPointerException naming the first one that is missing.
 */
package com.selvevik.featureSettingsChatUi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.selvevik.featureSettingsChatUi.R;
import com.selvevik.shareui.image.CheckableImageView;

public final class LayoutChatRadioItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckableImageView ivIcon;

  @NonNull
  public final AppCompatTextView rBtnText;

  private LayoutChatRadioItemBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckableImageView ivIcon, @NonNull AppCompatTextView rBtnText) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.rBtnText = rBtnText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChatRadioItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChatRadioItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false and attaches by hand afterwards, so bind receives the inflated root rather than
    // the parent.
    View root = inflater.inflate(R.layout.layout_chat_radio_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChatRadioItemBinding bind(@NonNull View rootView) {
    // Name of the first required view that is absent, reported in the exception.
    String missingId;
    // Each failed lookup breaks to the throw with missingId holding the id being sought. If ivIcon
    // is absent, rBtnText is never searched.
    missingId: {
      missingId = "ivIcon";
      CheckableImageView ivIcon = rootView.findViewById(R.id.ivIcon);
      if (ivIcon == null) {
        break missingId;
      }

      missingId = "rBtnText";
      AppCompatTextView rBtnText = rootView.findViewById(R.id.rBtnText);
      if (rBtnText == null) {
        break missingId;
      }

      // Runs only when both views were found. The root must be a RelativeLayout, otherwise this
      // cast throws ClassCastException.
      return new LayoutChatRadioItemBinding((RelativeLayout) rootView, ivIcon, rBtnText);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
