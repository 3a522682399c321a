/*
 * Holds typed references to the sixteen child views of the settings layout plus its LinearLayout
 * root. inflate inflates fragment_settings, optionally attaches it to a parent, then hands the
 * inflated root to bind. bind looks up each child by id in a fixed order and either returns a
 * binding holding all of them or throws, naming the first id it could not find. Fields are set
 * once in the private constructor, so a binding's references never change after it is created.
 */
package com.selvevik.featureSettings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.selvevik.featureSettings.R;
import com.selvevik.shareui.views.ButtonFillView;
import com.selvevik.shareui.views.avatarview.AvatarView;

public final class FragmentSettingsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind casts the layout root to LinearLayout, so the
   * layout's top view must be of that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarView avAccount;

  @NonNull
  public final AppCompatTextView btnAskQuestion;

  @NonNull
  public final AppCompatTextView btnAuthMethods;

  @NonNull
  public final AppCompatTextView btnChatSettings;

  /**
   * btnContacts and btnLogout are ButtonFillView instances rather than text views, so they carry
   * that view's own API.
   */
  @NonNull
  public final ButtonFillView btnContacts;

  @NonNull
  public final AppCompatTextView btnCopyProfileLink;

  @NonNull
  public final AppCompatTextView btnEdit;

  @NonNull
  public final AppCompatTextView btnLanguage;

  @NonNull
  public final ButtonFillView btnLogout;

  /**
   * Despite the btn prefix this is a SwitchCompat, so it holds a checked state, unlike the
   * text-view buttons.
   */
  @NonNull
  public final SwitchCompat btnNotifications;

  @NonNull
  public final AppCompatTextView btnSecurity;

  @NonNull
  public final LinearLayout llAppVersionBlock;

  @NonNull
  public final AppCompatTextView tvAccountDescription;

  @NonNull
  public final AppCompatTextView tvAccountName;

  @NonNull
  public final AppCompatTextView tvAppName;

  @NonNull
  public final AppCompatTextView tvAppVersion;

  /**
   * The constructor is private, so bind is the only way to get an instance, and it calls this only
   * after every lookup has returned non-null.
   */
  private FragmentSettingsBinding(@NonNull LinearLayout rootView, @NonNull AvatarView avAccount,
      @NonNull AppCompatTextView btnAskQuestion, @NonNull AppCompatTextView btnAuthMethods,
      @NonNull AppCompatTextView btnChatSettings, @NonNull ButtonFillView btnContacts,
      @NonNull AppCompatTextView btnCopyProfileLink, @NonNull AppCompatTextView btnEdit,
      @NonNull AppCompatTextView btnLanguage, @NonNull ButtonFillView btnLogout,
      @NonNull SwitchCompat btnNotifications, @NonNull AppCompatTextView btnSecurity,
      @NonNull LinearLayout llAppVersionBlock, @NonNull AppCompatTextView tvAccountDescription,
      @NonNull AppCompatTextView tvAccountName, @NonNull AppCompatTextView tvAppName,
      @NonNull AppCompatTextView tvAppVersion) {
    this.rootView = rootView;
    this.avAccount = avAccount;
    this.btnAskQuestion = btnAskQuestion;
    this.btnAuthMethods = btnAuthMethods;
    this.btnChatSettings = btnChatSettings;
    this.btnContacts = btnContacts;
    this.btnCopyProfileLink = btnCopyProfileLink;
    this.btnEdit = btnEdit;
    this.btnLanguage = btnLanguage;
    this.btnLogout = btnLogout;
    this.btnNotifications = btnNotifications;
    this.btnSecurity = btnSecurity;
    this.llAppVersionBlock = llAppVersionBlock;
    this.tvAccountDescription = tvAccountDescription;
    this.tvAccountName = tvAccountName;
    this.tvAppName = tvAppName;
    this.tvAppVersion = tvAppVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view is inflated without layout parameters from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the call return the layout's own root instead of
    // the parent. That root is what bind needs, and the view is added to the parent separately
    // below.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    // With attachToParent true, parent must be non-null, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // findViewById searches rootView and its descendants. For example, if the layout lacks
    // btnEdit, id still holds R.id.btnEdit when the break happens, and the exception names that id
    // even if later views are also missing.
    missingId: {
      id = R.id.avAccount;
      AvatarView avAccount = rootView.findViewById(id);
      if (avAccount == null) {
        break missingId;
      }

      id = R.id.btnAskQuestion;
      AppCompatTextView btnAskQuestion = rootView.findViewById(id);
      if (btnAskQuestion == null) {
        break missingId;
      }

      id = R.id.btnAuthMethods;
      AppCompatTextView btnAuthMethods = rootView.findViewById(id);
      if (btnAuthMethods == null) {
        break missingId;
      }

      id = R.id.btnChatSettings;
      AppCompatTextView btnChatSettings = rootView.findViewById(id);
      if (btnChatSettings == null) {
        break missingId;
      }

      id = R.id.btnContacts;
      ButtonFillView btnContacts = rootView.findViewById(id);
      if (btnContacts == null) {
        break missingId;
      }

      id = R.id.btnCopyProfileLink;
      AppCompatTextView btnCopyProfileLink = rootView.findViewById(id);
      if (btnCopyProfileLink == null) {
        break missingId;
      }

      id = R.id.btnEdit;
      AppCompatTextView btnEdit = rootView.findViewById(id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btnLanguage;
      AppCompatTextView btnLanguage = rootView.findViewById(id);
      if (btnLanguage == null) {
        break missingId;
      }

      id = R.id.btnLogout;
      ButtonFillView btnLogout = rootView.findViewById(id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.btnNotifications;
      SwitchCompat btnNotifications = rootView.findViewById(id);
      if (btnNotifications == null) {
        break missingId;
      }

      id = R.id.btnSecurity;
      AppCompatTextView btnSecurity = rootView.findViewById(id);
      if (btnSecurity == null) {
        break missingId;
      }

      id = R.id.llAppVersionBlock;
      LinearLayout llAppVersionBlock = rootView.findViewById(id);
      if (llAppVersionBlock == null) {
        break missingId;
      }

      id = R.id.tvAccountDescription;
      AppCompatTextView tvAccountDescription = rootView.findViewById(id);
      if (tvAccountDescription == null) {
        break missingId;
      }

      id = R.id.tvAccountName;
      AppCompatTextView tvAccountName = rootView.findViewById(id);
      if (tvAccountName == null) {
        break missingId;
      }

      id = R.id.tvAppName;
      AppCompatTextView tvAppName = rootView.findViewById(id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tvAppVersion;
      AppCompatTextView tvAppVersion = rootView.findViewById(id);
      if (tvAppVersion == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a LinearLayout, even after
      // all sixteen children were found.
      return new FragmentSettingsBinding((LinearLayout) rootView, avAccount, btnAskQuestion,
          btnAuthMethods, btnChatSettings, btnContacts, btnCopyProfileLink, btnEdit, btnLanguage,
          btnLogout, btnNotifications, btnSecurity, llAppVersionBlock, tvAccountDescription,
          tvAccountName, tvAppName, tvAppVersion);
    }
    // Every break follows an assignment to id, so id always holds the failing view's id here.
    // getResourceEntryName turns it into its resource name, giving for example "Missing required
    // view with ID: btnEdit".
    String missingId = rootView.getResources().getResourceEntryName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
