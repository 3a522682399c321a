/*
 * Builds a ProfileViewModel for the Toothpick injector from fifteen constructor arguments pulled
 * out of the requesting scope: a named web path string, thirteen use cases and a ProfileMapper.
 * The use cases come from the profile, contacts, workspace email invite and workspace member
 * packages, so the scope must be able to supply types from all of them. Lookups run one after
 * another in a fixed order, and if any of them throws, no view model is built. No state is kept
 * between calls.
 */
package com.selvevik.featureProfile.presentation;

import com.selvevik.featureContacts.domain.CreateP2PGroupUseCase;
import com.selvevik.featureContacts.domain.GetCounterByGroupIdUseCase;
import com.selvevik.featureContacts.domain.GetCounterByUserIdUseCase;
import com.selvevik.featureProfile.domain.CurrentWorkspaceIdUseCase;
import com.selvevik.featureProfile.domain.CurrentWorkspaceNameUseCase;
import com.selvevik.featureProfile.domain.DeactivateUserUseCase;
import com.selvevik.featureProfile.domain.GetPinnedMessageCountByChatIdUseCase;
import com.selvevik.featureProfile.domain.MakeAdminUseCase;
import com.selvevik.featureProfile.domain.RemoveFromAdminUseCase;
import com.selvevik.featureProfile.domain.UpdateNotificationUseCase;
import com.selvevik.featureProfile.domain.UserUseCase;
import com.selvevik.featureProfile.presentation.mapper.ProfileMapper;
import com.selvevik.featureworkspaceemailinvite.domain.InviteViaEmailUseCase;
import com.selvevik.featureworkspacemember.domain.CheckCurrentAccountForAdminOrOwnerUseCase;

import toothpick.Factory;
import toothpick.Scope;

public final class ProfileViewModel__Factory implements Factory<ProfileViewModel> {

  @Override
  public ProfileViewModel createInstance(Scope scope) {
    // The target scope is the requesting scope itself, so every dependency below is resolved where
    // the view model was asked for.
    Scope targetScope = getTargetScope(scope);
    // parentImpl is reused as a holder for each lookup result and cast straight to the expected
    // parameter type; a binding that yields an object of another type fails with
    // ClassCastException at that cast.
    Object parentImpl;
    // This String is looked up under the name "com.selvevik.network.di.WebPath". A String bound
    // without that exact name will not satisfy it.
    parentImpl = targetScope.getInstance(java.lang.String.class, "com.selvevik.network.di.WebPath");
    String webPath = (String) parentImpl;
    parentImpl = targetScope.getInstance(com.selvevik.featureProfile.domain.UserUseCase.class);
    UserUseCase userUseCase = (UserUseCase) parentImpl;
    parentImpl = targetScope.getInstance(com.selvevik.featureContacts.domain.GetCounterByUserIdUseCase.class);
    GetCounterByUserIdUseCase getCounterByUserIdUseCase = (GetCounterByUserIdUseCase) parentImpl;
    parentImpl = targetScope.getInstance(com.selvevik.featureContacts.domain.CreateP2PGroupUseCase.class);
    CreateP2PGroupUseCase createP2PGroupUseCase = (CreateP2PGroupUseCase) parentImpl;
    parentImpl = targetScope.getInstance(com.selvevik.featureProfile.domain.UpdateNotificationUseCase.class);
    UpdateNotificationUseCase updateNotificationUseCase = (UpdateNotificationUseCase) parentImpl;
    parentImpl = targetScope.getInstance(com.selvevik.featureProfile.domain.MakeAdminUseCase.class);
    MakeAdminUseCase makeAdminUseCase = (MakeAdminUseCase) parentImpl;
    parentImpl = targetScope.getInstance(com.selvevik.featureProfile.domain.RemoveFromAdminUseCase.class);
    RemoveFromAdminUseCase removeFromAdminUseCase = (RemoveFromAdminUseCase) parentImpl;
    parentImpl = targetScope.getInstance(com.selvevik.featureworkspaceemailinvite.domain.InviteViaEmailUseCase.class);
    InviteViaEmailUseCase inviteViaEmailUseCase = (InviteViaEmailUseCase) parentImpl;
    parentImpl = targetScope.getInstance(com.selvevik.featureProfile.domain.DeactivateUserUseCase.class);
    DeactivateUserUseCase deactivateUserUseCase = (DeactivateUserUseCase) parentImpl;
    parentImpl = targetScope.getInstance(com.selvevik.featureProfile.domain.CurrentWorkspaceNameUseCase.class);
    CurrentWorkspaceNameUseCase currentWorkspaceNameUseCase = (CurrentWorkspaceNameUseCase) parentImpl;
    // When no explicit binding for this use case exists, Toothpick can build it through
    // CurrentWorkspaceIdUseCase__Factory, which in turn needs a Repository from this same scope.
    parentImpl = targetScope.getInstance(com.selvevik.featureProfile.domain.CurrentWorkspaceIdUseCase.class);
    CurrentWorkspaceIdUseCase currentWorkspaceIdUseCase = (CurrentWorkspaceIdUseCase) parentImpl;
    parentImpl = targetScope.getInstance(com.selvevik.featureworkspacemember.domain.CheckCurrentAccountForAdminOrOwnerUseCase.class);
    CheckCurrentAccountForAdminOrOwnerUseCase checkCurrentAccountForAdminOrOwnerUseCase = (CheckCurrentAccountForAdminOrOwnerUseCase) parentImpl;
    parentImpl = targetScope.getInstance(com.selvevik.featureContacts.domain.GetCounterByGroupIdUseCase.class);
    GetCounterByGroupIdUseCase getCounterByGroupIdUseCase = (GetCounterByGroupIdUseCase) parentImpl;
    parentImpl = targetScope.getInstance(com.selvevik.featureProfile.domain.GetPinnedMessageCountByChatIdUseCase.class);
    GetPinnedMessageCountByChatIdUseCase getPinnedMessageCountByChatIdUseCase = (GetPinnedMessageCountByChatIdUseCase) parentImpl;
    parentImpl = targetScope.getInstance(com.selvevik.featureProfile.presentation.mapper.ProfileMapper.class);
    ProfileMapper profileMapper = (ProfileMapper) parentImpl;
    // Every argument has a distinct type, so if the ProfileViewModel constructor changes its
    // parameter list this call stops compiling rather than silently passing a dependency into the
    // wrong position.
    ProfileViewModel profileViewModel = new ProfileViewModel(webPath, userUseCase, getCounterByUserIdUseCase, createP2PGroupUseCase, updateNotificationUseCase, makeAdminUseCase, removeFromAdminUseCase, inviteViaEmailUseCase, deactivateUserUseCase, currentWorkspaceNameUseCase, currentWorkspaceIdUseCase, checkCurrentAccountForAdminOrOwnerUseCase, getCounterByGroupIdUseCase, getPinnedMessageCountByChatIdUseCase, profileMapper);
    return profileViewModel;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasScopeAnnotation() {
    // Like the other flags below, this reports no annotation, so Toothpick treats the view model
    // as unannotated and does not cache it under a scope or as a singleton.
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }
}
