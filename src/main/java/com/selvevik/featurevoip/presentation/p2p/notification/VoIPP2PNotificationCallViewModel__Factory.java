/*
 * Creates a VoIPP2PNotificationCallViewModel for Toothpick from three dependencies resolved in the
 * scope passed in: the notification extra, a VoIPP2PNotificationCallSession and the UI mapper.
 * getTargetScope returns that scope unchanged.
 */
package com.selvevik.featurevoip.presentation.p2p.notification;

import com.selvevik.featurevoip.presentation.mapper.UiMapper;
import com.selvevik.featurevoip.session.VoIPP2PNotificationCallSession;
import com.selvevik.shareui.voip.p2p.VoIPP2PNotificationExtra;

import toothpick.Factory;
import toothpick.Scope;

public final class VoIPP2PNotificationCallViewModel__Factory implements Factory<VoIPP2PNotificationCallViewModel> {

  @Override public VoIPP2PNotificationCallViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The extra is matched by class and by this exact name, so an unnamed or differently named
    // binding will not be found.
    VoIPP2PNotificationExtra voIPP2PNotificationExtra = targetScope.getInstance(VoIPP2PNotificationExtra.class, "com.selvevik.featurevoip.VoIPNotificationExtra");
    // The session is fetched by class alone, so the view model receives whatever unnamed binding
    // the scope chain resolves for it.
    VoIPP2PNotificationCallSession voIPNotificationCallSession = targetScope.getInstance(VoIPP2PNotificationCallSession.class);
    UiMapper uiMapper = targetScope.getInstance(UiMapper.class);
    return new VoIPP2PNotificationCallViewModel(voIPP2PNotificationExtra, voIPNotificationCallSession, uiMapper);
  }

  /**
   * Every flag is false, so the view model itself is never cached in a scope.
   */
  @Override public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
