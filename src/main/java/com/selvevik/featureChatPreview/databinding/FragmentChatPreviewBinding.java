/*
 * Gives typed, non-null access to the views of the fragment_chat_preview layout. Either inflate
 * overload inflates the layout without attaching it and then calls bind. bind finds all fifteen
 * child views by id and builds the binding only when every one exists. The layout's root view
 * itself is kept as a ScrollView and returned by getRoot.
 */
package com.selvevik.featureChatPreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.selvevik.featureChatPreview.R;
import com.selvevik.shareui.image.displayer.ImageDisplayerView;

public final class FragmentChatPreviewBinding implements ViewBinding {
  /**
   * bind casts the root to ScrollView, so the layout's top-level element must be a ScrollView or
   * binding fails with a ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnAttachments;

  @NonNull
  public final MaterialButton btnCopyChannelLink;

  @NonNull
  public final ImageDisplayerView ivChatPreviewImage;

  @NonNull
  public final LinearLayout llParticipants;

  @NonNull
  public final LinearLayout llPinnedMessages;

  @NonNull
  public final AppCompatTextView tvChatPreviewDescription;

  @NonNull
  public final AppCompatTextView tvChatPreviewSubtitle;

  @NonNull
  public final AppCompatTextView tvChatPreviewTitle;

  @NonNull
  public final AppCompatTextView tvDelete;

  @NonNull
  public final AppCompatTextView tvLeave;

  @NonNull
  public final AppCompatTextView tvMembers;

  /**
   * Although it carries the tv prefix like the text views, this field is a SwitchCompat, so code
   * using it must treat it as a switch.
   */
  @NonNull
  public final SwitchCompat tvNotification;

  @NonNull
  public final AppCompatTextView tvPinnedMessageCount;

  @NonNull
  public final AppCompatTextView tvSettings;

  /**
   * Held as a plain View, since only its presence and visibility can matter for a divider.
   */
  @NonNull
  public final View vNotificationDivider;

  /**
   * Private, so the only way to obtain a binding is through bind, which calls this only after
   * every view has been found; that is what makes the NonNull fields hold.
   */
  private FragmentChatPreviewBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton btnAttachments, @NonNull MaterialButton btnCopyChannelLink,
      @NonNull ImageDisplayerView ivChatPreviewImage, @NonNull LinearLayout llParticipants,
      @NonNull LinearLayout llPinnedMessages,
      @NonNull AppCompatTextView tvChatPreviewDescription,
      @NonNull AppCompatTextView tvChatPreviewSubtitle,
      @NonNull AppCompatTextView tvChatPreviewTitle, @NonNull AppCompatTextView tvDelete,
      @NonNull AppCompatTextView tvLeave, @NonNull AppCompatTextView tvMembers,
      @NonNull SwitchCompat tvNotification, @NonNull AppCompatTextView tvPinnedMessageCount,
      @NonNull AppCompatTextView tvSettings, @NonNull View vNotificationDivider) {
    this.rootView = rootView;
    this.btnAttachments = btnAttachments;
    this.btnCopyChannelLink = btnCopyChannelLink;
    this.ivChatPreviewImage = ivChatPreviewImage;
    this.llParticipants = llParticipants;
    this.llPinnedMessages = llPinnedMessages;
    this.tvChatPreviewDescription = tvChatPreviewDescription;
    this.tvChatPreviewSubtitle = tvChatPreviewSubtitle;
    this.tvChatPreviewTitle = tvChatPreviewTitle;
    this.tvDelete = tvDelete;
    this.tvLeave = tvLeave;
    this.tvMembers = tvMembers;
    this.tvNotification = tvNotification;
    this.tvPinnedMessageCount = tvPinnedMessageCount;
    this.tvSettings = tvSettings;
    this.vNotificationDivider = vNotificationDivider;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the same ScrollView that was passed to bind, not a copy or a new lookup.
    return rootView;
  }

  @NonNull
  public static FragmentChatPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with no attaching, so the layout is inflated without parent layout
    // parameters and must be added to a container by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false; if true were passed, LayoutInflater would return
    // the parent rather than the layout's root, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.fragment_chat_preview, parent, false);
    // parent must be non-null when attachToParent is true; with a null parent, addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatPreviewBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    String missingId;
    // A labelled block: every break jumps to the throw below with missingId still naming the view
    // that was just searched for.
    missingId: {
      missingId = "btnAttachments";
      // findViewById searches rootView and all its descendants, so a view counts as present
      // anywhere beneath the root.
      MaterialButton btnAttachments = rootView.findViewById(R.id.btnAttachments);
      if (btnAttachments == null) {
        break missingId;
      }

      missingId = "btnCopyChannelLink";
      MaterialButton btnCopyChannelLink = rootView.findViewById(R.id.btnCopyChannelLink);
      if (btnCopyChannelLink == null) {
        break missingId;
      }

      missingId = "ivChatPreviewImage";
      ImageDisplayerView ivChatPreviewImage = rootView.findViewById(R.id.ivChatPreviewImage);
      if (ivChatPreviewImage == null) {
        break missingId;
      }

      missingId = "llParticipants";
      LinearLayout llParticipants = rootView.findViewById(R.id.llParticipants);
      if (llParticipants == null) {
        break missingId;
      }

      missingId = "llPinnedMessages";
      LinearLayout llPinnedMessages = rootView.findViewById(R.id.llPinnedMessages);
      if (llPinnedMessages == null) {
        break missingId;
      }

      missingId = "tvChatPreviewDescription";
      AppCompatTextView tvChatPreviewDescription = rootView.findViewById(R.id.tvChatPreviewDescription);
      if (tvChatPreviewDescription == null) {
        break missingId;
      }

      missingId = "tvChatPreviewSubtitle";
      AppCompatTextView tvChatPreviewSubtitle = rootView.findViewById(R.id.tvChatPreviewSubtitle);
      if (tvChatPreviewSubtitle == null) {
        break missingId;
      }

      missingId = "tvChatPreviewTitle";
      AppCompatTextView tvChatPreviewTitle = rootView.findViewById(R.id.tvChatPreviewTitle);
      if (tvChatPreviewTitle == null) {
        break missingId;
      }

      missingId = "tvDelete";
      AppCompatTextView tvDelete = rootView.findViewById(R.id.tvDelete);
      if (tvDelete == null) {
        break missingId;
      }

      missingId = "tvLeave";
      AppCompatTextView tvLeave = rootView.findViewById(R.id.tvLeave);
      if (tvLeave == null) {
        break missingId;
      }

      missingId = "tvMembers";
      AppCompatTextView tvMembers = rootView.findViewById(R.id.tvMembers);
      if (tvMembers == null) {
        break missingId;
      }

      missingId = "tvNotification";
      SwitchCompat tvNotification = rootView.findViewById(R.id.tvNotification);
      if (tvNotification == null) {
        break missingId;
      }

      missingId = "tvPinnedMessageCount";
      AppCompatTextView tvPinnedMessageCount = rootView.findViewById(R.id.tvPinnedMessageCount);
      if (tvPinnedMessageCount == null) {
        break missingId;
      }

      missingId = "tvSettings";
      AppCompatTextView tvSettings = rootView.findViewById(R.id.tvSettings);
      if (tvSettings == null) {
        break missingId;
      }

      missingId = "vNotificationDivider";
      View vNotificationDivider = rootView.findViewById(R.id.vNotificationDivider);
      if (vNotificationDivider == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; the cast here is where a root that is not
      // a ScrollView fails.
      return new FragmentChatPreviewBinding((ScrollView) rootView, btnAttachments,
          btnCopyChannelLink, ivChatPreviewImage, llParticipants, llPinnedMessages,
          tvChatPreviewDescription, tvChatPreviewSubtitle, tvChatPreviewTitle, tvDelete, tvLeave,
          tvMembers, tvNotification, tvPinnedMessageCount, tvSettings, vNotificationDivider);
    }
    // Only reached through a break. For example, if tvDelete is absent, the message ends with
    // "tvDelete" and the six views listed after it are never searched for.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
