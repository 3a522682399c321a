/*
 * Gives typed, non-null access to the views of the fragment_settings_chat_ui layout, whose root is
 * a LinearLayout. Callers either inflate the layout, which forwards to the three-argument inflate
 * and then to bind, or call bind on an existing root. bind looks up each required id in a fixed
 * order and calls the private constructor only when all nineteen are found. Otherwise it throws,
 * naming the first id that is missing. The fields are final and set once, so a binding always
 * reflects the view tree it was built from.
 */
package com.selvevik.featureSettingsChatUi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.selvevik.featureSettingsChatUi.R;
import com.selvevik.featureSettingsChatUi.presentation.radio.ChatUiRadioGroup;
import com.selvevik.featureSettingsChatUi.presentation.radio.ChatUiRadioItem;
import com.selvevik.featuremessages.ui.base.view.CircularImageView;
import com.selvevik.featuremessages.ui.component.messagestatus.MessageStatusView;
import com.selvevik.featuremessages.ui.component.text.MessageTextView;
import com.selvevik.featuremessages.ui.component.username.UserNameTextView;

public final class FragmentSettingsChatUiBinding implements ViewBinding {
  /**
   * Layout root, kept private and exposed through getRoot. bind casts it to LinearLayout, so a
   * root of any other type fails there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircularImageView ivAvatarLeft;

  @NonNull
  public final RadioButton rBtn14;

  @NonNull
  public final RadioButton rBtn15;

  @NonNull
  public final RadioButton rBtn16;

  @NonNull
  public final RadioButton rBtn18;

  @NonNull
  public final RadioButton rBtn22;

  @NonNull
  public final ChatUiRadioItem rBtnDay;

  @NonNull
  public final ChatUiRadioItem rBtnNight;

  @NonNull
  public final ChatUiRadioItem rBtnSystem;

  @NonNull
  public final RadioGroup rGrMessageSize;

  @NonNull
  public final ChatUiRadioGroup rGrTheme;

  @NonNull
  public final MessageStatusView svMessageLeft;

  @NonNull
  public final MessageStatusView svMessageRight;

  @NonNull
  public final AppCompatTextView tvMax;

  @NonNull
  public final MessageTextView tvMessageLeft;

  @NonNull
  public final MessageTextView tvMessageRight;

  @NonNull
  public final AppCompatTextView tvMessageTitle;

  @NonNull
  public final AppCompatTextView tvMin;

  @NonNull
  public final UserNameTextView tvUserNameLeft;

  /**
   * Private, so bind is the only caller, and bind passes only views it has already checked for
   * null.
   */
  private FragmentSettingsChatUiBinding(@NonNull LinearLayout rootView,
      @NonNull CircularImageView ivAvatarLeft, @NonNull RadioButton rBtn14,
      @NonNull RadioButton rBtn15, @NonNull RadioButton rBtn16, @NonNull RadioButton rBtn18,
      @NonNull RadioButton rBtn22, @NonNull ChatUiRadioItem rBtnDay,
      @NonNull ChatUiRadioItem rBtnNight, @NonNull ChatUiRadioItem rBtnSystem,
      @NonNull RadioGroup rGrMessageSize, @NonNull ChatUiRadioGroup rGrTheme,
      @NonNull MessageStatusView svMessageLeft, @NonNull MessageStatusView svMessageRight,
      @NonNull AppCompatTextView tvMax, @NonNull MessageTextView tvMessageLeft,
      @NonNull MessageTextView tvMessageRight, @NonNull AppCompatTextView tvMessageTitle,
      @NonNull AppCompatTextView tvMin, @NonNull UserNameTextView tvUserNameLeft) {
    this.rootView = rootView;
    this.ivAvatarLeft = ivAvatarLeft;
    this.rBtn14 = rBtn14;
    this.rBtn15 = rBtn15;
    this.rBtn16 = rBtn16;
    this.rBtn18 = rBtn18;
    this.rBtn22 = rBtn22;
    this.rBtnDay = rBtnDay;
    this.rBtnNight = rBtnNight;
    this.rBtnSystem = rBtnSystem;
    this.rGrMessageSize = rGrMessageSize;
    this.rGrTheme = rGrTheme;
    this.svMessageLeft = svMessageLeft;
    this.svMessageRight = svMessageRight;
    this.tvMax = tvMax;
    this.tvMessageLeft = tvMessageLeft;
    this.tvMessageRight = tvMessageRight;
    this.tvMessageTitle = tvMessageTitle;
    this.tvMin = tvMin;
    this.tvUserNameLeft = tvUserNameLeft;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsChatUiBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and no parent is available to resolve the
    // root's layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsChatUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false here and attaches by hand below. With true, LayoutInflater returns the parent
    // instead of the inflated root, and bind would then search the wrong view. The parent is still
    // passed so the root's layout parameters are resolved against it.
    View root = inflater.inflate(R.layout.fragment_settings_chat_ui, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsChatUiBinding bind(@NonNull View rootView) {
    // Name of the first required view that is absent, reported in the exception.
    String missingId;
    // Labeled block: any failed lookup breaks out past the return and falls through to the throw.
    // missingId is updated before each lookup, so it always holds the id that was being sought
    // when the break happened. For example, if rBtn16 is absent, the exception message ends in
    // "rBtn16".
    missingId: {
      missingId = "ivAvatarLeft";
      // findViewById searches rootView and its descendants. The generic result is assigned to the
      // declared type, so a view with this id but a different class fails with ClassCastException
      // rather than being reported as missing.
      CircularImageView ivAvatarLeft = rootView.findViewById(R.id.ivAvatarLeft);
      if (ivAvatarLeft == null) {
        break missingId;
      }

      missingId = "rBtn14";
      RadioButton rBtn14 = rootView.findViewById(R.id.rBtn14);
      if (rBtn14 == null) {
        break missingId;
      }

      missingId = "rBtn15";
      RadioButton rBtn15 = rootView.findViewById(R.id.rBtn15);
      if (rBtn15 == null) {
        break missingId;
      }

      missingId = "rBtn16";
      RadioButton rBtn16 = rootView.findViewById(R.id.rBtn16);
      if (rBtn16 == null) {
        break missingId;
      }

      missingId = "rBtn18";
      RadioButton rBtn18 = rootView.findViewById(R.id.rBtn18);
      if (rBtn18 == null) {
        break missingId;
      }

      missingId = "rBtn22";
      RadioButton rBtn22 = rootView.findViewById(R.id.rBtn22);
      if (rBtn22 == null) {
        break missingId;
      }

      missingId = "rBtnDay";
      ChatUiRadioItem rBtnDay = rootView.findViewById(R.id.rBtnDay);
      if (rBtnDay == null) {
        break missingId;
      }

      missingId = "rBtnNight";
      ChatUiRadioItem rBtnNight = rootView.findViewById(R.id.rBtnNight);
      if (rBtnNight == null) {
        break missingId;
      }

      missingId = "rBtnSystem";
      ChatUiRadioItem rBtnSystem = rootView.findViewById(R.id.rBtnSystem);
      if (rBtnSystem == null) {
        break missingId;
      }

      missingId = "rGrMessageSize";
      RadioGroup rGrMessageSize = rootView.findViewById(R.id.rGrMessageSize);
      if (rGrMessageSize == null) {
        break missingId;
      }

      missingId = "rGrTheme";
      // rGrTheme is looked up as a ChatUiRadioGroup and its three items as ChatUiRadioItem. The
      // layout must declare these exact view types for the assignments to succeed.
      ChatUiRadioGroup rGrTheme = rootView.findViewById(R.id.rGrTheme);
      if (rGrTheme == null) {
        break missingId;
      }

      missingId = "svMessageLeft";
      MessageStatusView svMessageLeft = rootView.findViewById(R.id.svMessageLeft);
      if (svMessageLeft == null) {
        break missingId;
      }

      missingId = "svMessageRight";
      MessageStatusView svMessageRight = rootView.findViewById(R.id.svMessageRight);
      if (svMessageRight == null) {
        break missingId;
      }

      missingId = "tvMax";
      AppCompatTextView tvMax = rootView.findViewById(R.id.tvMax);
      if (tvMax == null) {
        break missingId;
      }

      missingId = "tvMessageLeft";
      MessageTextView tvMessageLeft = rootView.findViewById(R.id.tvMessageLeft);
      if (tvMessageLeft == null) {
        break missingId;
      }

      missingId = "tvMessageRight";
      MessageTextView tvMessageRight = rootView.findViewById(R.id.tvMessageRight);
      if (tvMessageRight == null) {
        break missingId;
      }

      missingId = "tvMessageTitle";
      AppCompatTextView tvMessageTitle = rootView.findViewById(R.id.tvMessageTitle);
      if (tvMessageTitle == null) {
        break missingId;
      }

      missingId = "tvMin";
      AppCompatTextView tvMin = rootView.findViewById(R.id.tvMin);
      if (tvMin == null) {
        break missingId;
      }

      missingId = "tvUserNameLeft";
      UserNameTextView tvUserNameLeft = rootView.findViewById(R.id.tvUserNameLeft);
      if (tvUserNameLeft == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after every lookup has succeeded. A root of the
      // wrong type therefore fails here with ClassCastException, not with the missing-view error.
      return new FragmentSettingsChatUiBinding((LinearLayout) rootView, ivAvatarLeft, rBtn14,
          rBtn15, rBtn16, rBtn18, rBtn22, rBtnDay, rBtnNight, rBtnSystem, rGrMessageSize, rGrTheme,
          svMessageLeft, svMessageRight, tvMax, tvMessageLeft, tvMessageRight, tvMessageTitle, tvMin,
          tvUserNameLeft);
    }
    // Reached only through a break. Checks stop at the first absent view, so only one id is
    // reported even when several are missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
