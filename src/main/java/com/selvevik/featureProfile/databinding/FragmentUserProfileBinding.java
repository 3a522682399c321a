/*
 * Binds the user-profile fragment layout's child views to typed final fields, so callers can reach
 * each one without their own id lookups. The inflate overloads build the view tree from
 * R.layout.fragment_user_profile and pass its root to bind. bind looks up twenty required children
 * by id, in a fixed order, and creates the binding only when every one of them is found. If one is
 * missing, it throws instead of returning a partial object. The root must be a NestedScrollView,
 * because bind casts it to that type.
 */
package com.selvevik.featureProfile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.selvevik.featureProfile.R;

/**
 * Implements ViewBinding so that code working with any binding can get the top-level view through
 * getRoot.
 */
public final class FragmentUserProfileBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final MaterialButton btnAttachments;

  @NonNull
  public final MaterialButton btnClose;

  @NonNull
  public final MaterialButton btnCopyProfileLink;

  @NonNull
  public final MaterialButton btnOpenChat;

  @NonNull
  public final MaterialButton btnOptions;

  @NonNull
  public final MaterialButton btnText;

  @NonNull
  public final MaterialButton btnUserEmail;

  @NonNull
  public final MaterialButton btnUserPhone;

  @NonNull
  public final MaterialButton btnVoIPCall;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View imageView;

  @NonNull
  public final ImageView ivProfileImage;

  @NonNull
  public final LinearLayout llPinnedMessages;

  @NonNull
  public final SwitchCompat swNotification;

  @NonNull
  public final TextView tvAccountWasDeactivated;

  @NonNull
  public final AppCompatTextView tvPinnedMessageCount;

  @NonNull
  public final AppCompatTextView tvProfileSubtitle;

  @NonNull
  public final AppCompatTextView tvProfileTitle;

  @NonNull
  public final View vDivider1;

  @NonNull
  public final View vDivider2;

  /**
   * Private, so bind is the only way to create an instance, and bind calls it only after every
   * lookup has returned non-null.
   */
  private FragmentUserProfileBinding(@NonNull NestedScrollView rootView, @NonNull Barrier barrier,
      @NonNull MaterialButton btnAttachments, @NonNull MaterialButton btnClose,
      @NonNull MaterialButton btnCopyProfileLink, @NonNull MaterialButton btnOpenChat,
      @NonNull MaterialButton btnOptions, @NonNull MaterialButton btnText,
      @NonNull MaterialButton btnUserEmail, @NonNull MaterialButton btnUserPhone,
      @NonNull MaterialButton btnVoIPCall, @NonNull View imageView,
      @NonNull ImageView ivProfileImage, @NonNull LinearLayout llPinnedMessages,
      @NonNull SwitchCompat swNotification, @NonNull TextView tvAccountWasDeactivated,
      @NonNull AppCompatTextView tvPinnedMessageCount,
      @NonNull AppCompatTextView tvProfileSubtitle, @NonNull AppCompatTextView tvProfileTitle,
      @NonNull View vDivider1, @NonNull View vDivider2) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.btnAttachments = btnAttachments;
    this.btnClose = btnClose;
    this.btnCopyProfileLink = btnCopyProfileLink;
    this.btnOpenChat = btnOpenChat;
    this.btnOptions = btnOptions;
    this.btnText = btnText;
    this.btnUserEmail = btnUserEmail;
    this.btnUserPhone = btnUserPhone;
    this.btnVoIPCall = btnVoIPCall;
    this.imageView = imageView;
    this.ivProfileImage = ivProfileImage;
    this.llPinnedMessages = llPinnedMessages;
    this.swNotification = swNotification;
    this.tvAccountWasDeactivated = tvAccountWasDeactivated;
    this.tvPinnedMessageCount = tvPinnedMessageCount;
    this.tvProfileSubtitle = tvProfileSubtitle;
    this.tvProfileTitle = tvProfileTitle;
    this.vDivider1 = vDivider1;
    this.vDivider2 = vDivider2;
  }

  /**
   * Narrows the return type of ViewBinding.getRoot to NestedScrollView, so callers need no cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add the returned root to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater use it when building the root's layout params. Passing
    // false keeps the inflater from attaching the root, so attaching happens only in the branch
    // below.
    View root = inflater.inflate(R.layout.fragment_user_profile, parent, false);
    // When attachToParent is true, parent must be non-null; otherwise addView is called on null
    // and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs the same checks as a direct bind call, so a layout missing any required id fails here
    // at inflation time.
    return bind(root);
  }

  /**
   * Expects the root of a fragment_user_profile tree, or any NestedScrollView whose descendants
   * carry all twenty ids. Each lookup searches rootView's descendants, and the first lookup that
   * finds nothing stops the method.
   */
  @NonNull
  public static FragmentUserProfileBinding bind(@NonNull View rootView) {
    // Name of the first view that is missing, used in the exception message
    String missingName;
    // The labeled block gives every failed lookup one shared exit: break jumps straight to the
    // throw after the block, and reaching the return skips the throw.
    missingId: {
      // missingName is set before each lookup, so after a break it still names the view that
      // failed. For example, if btnClose is absent, barrier and btnAttachments pass, missingName
      // becomes "btnClose", and the message reads "Missing required view with ID: btnClose".
      missingName = "barrier";
      Barrier barrier = rootView.findViewById(R.id.barrier);
      if (barrier == null) {
        break missingId;
      }

      missingName = "btnAttachments";
      MaterialButton btnAttachments = rootView.findViewById(R.id.btnAttachments);
      if (btnAttachments == null) {
        break missingId;
      }

      missingName = "btnClose";
      MaterialButton btnClose = rootView.findViewById(R.id.btnClose);
      if (btnClose == null) {
        break missingId;
      }

      missingName = "btnCopyProfileLink";
      MaterialButton btnCopyProfileLink = rootView.findViewById(R.id.btnCopyProfileLink);
      if (btnCopyProfileLink == null) {
        break missingId;
      }

      missingName = "btnOpenChat";
      MaterialButton btnOpenChat = rootView.findViewById(R.id.btnOpenChat);
      if (btnOpenChat == null) {
        break missingId;
      }

      missingName = "btnOptions";
      MaterialButton btnOptions = rootView.findViewById(R.id.btnOptions);
      if (btnOptions == null) {
        break missingId;
      }

      missingName = "btnText";
      MaterialButton btnText = rootView.findViewById(R.id.btnText);
      if (btnText == null) {
        break missingId;
      }

      missingName = "btnUserEmail";
      MaterialButton btnUserEmail = rootView.findViewById(R.id.btnUserEmail);
      if (btnUserEmail == null) {
        break missingId;
      }

      missingName = "btnUserPhone";
      MaterialButton btnUserPhone = rootView.findViewById(R.id.btnUserPhone);
      if (btnUserPhone == null) {
        break missingId;
      }

      missingName = "btnVoIPCall";
      MaterialButton btnVoIPCall = rootView.findViewById(R.id.btnVoIPCall);
      if (btnVoIPCall == null) {
        break missingId;
      }

      missingName = "imageView";
      View imageView = rootView.findViewById(R.id.imageView);
      if (imageView == null) {
        break missingId;
      }

      missingName = "ivProfileImage";
      ImageView ivProfileImage = rootView.findViewById(R.id.ivProfileImage);
      if (ivProfileImage == null) {
        break missingId;
      }

      missingName = "llPinnedMessages";
      LinearLayout llPinnedMessages = rootView.findViewById(R.id.llPinnedMessages);
      if (llPinnedMessages == null) {
        break missingId;
      }

      missingName = "swNotification";
      SwitchCompat swNotification = rootView.findViewById(R.id.swNotification);
      if (swNotification == null) {
        break missingId;
      }

      missingName = "tvAccountWasDeactivated";
      TextView tvAccountWasDeactivated = rootView.findViewById(R.id.tvAccountWasDeactivated);
      if (tvAccountWasDeactivated == null) {
        break missingId;
      }

      missingName = "tvPinnedMessageCount";
      AppCompatTextView tvPinnedMessageCount = rootView.findViewById(R.id.tvPinnedMessageCount);
      if (tvPinnedMessageCount == null) {
        break missingId;
      }

      missingName = "tvProfileSubtitle";
      AppCompatTextView tvProfileSubtitle = rootView.findViewById(R.id.tvProfileSubtitle);
      if (tvProfileSubtitle == null) {
        break missingId;
      }

      missingName = "tvProfileTitle";
      AppCompatTextView tvProfileTitle = rootView.findViewById(R.id.tvProfileTitle);
      if (tvProfileTitle == null) {
        break missingId;
      }

      missingName = "vDivider1";
      View vDivider1 = rootView.findViewById(R.id.vDivider1);
      if (vDivider1 == null) {
        break missingId;
      }

      missingName = "vDivider2";
      View vDivider2 = rootView.findViewById(R.id.vDivider2);
      if (vDivider2 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a NestedScrollView, even when every
      // child was found.
      return new FragmentUserProfileBinding((NestedScrollView) rootView, barrier, btnAttachments,
          btnClose, btnCopyProfileLink, btnOpenChat, btnOptions, btnText, btnUserEmail, btnUserPhone,
          btnVoIPCall, imageView, ivProfileImage, llPinnedMessages, swNotification,
          tvAccountWasDeactivated, tvPinnedMessageCount, tvProfileSubtitle, tvProfileTitle,
          vDivider1, vDivider2);
    }
    // Reached only through a break, so missingName always holds the name of the first id that
    // findViewById did not find.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
