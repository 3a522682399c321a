/*
 * Creates a VoIPP2PIncomingActiveCallViewModel for Toothpick from two dependencies looked up in
 * the scope passed in. getTargetScope returns that scope unchanged, so both dependencies must be
 * reachable from it.
 */
package com.selvevik.featurevoip.presentation.p2p.active.incoming;

import com.selvevik.featurevoip.presentation.mapper.UiMapper;
import com.selvevik.shareui.voip.p2p.VoIPP2PIncomingExtra;

import toothpick.Factory;
import toothpick.Scope;

public final class VoIPP2PIncomingActiveCallViewModel__Factory implements Factory<VoIPP2PIncomingActiveCallViewModel> {

  @Override public VoIPP2PIncomingActiveCallViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The extra is matched by class and by this exact name, so a binding under another name, or
    // with no name, will not satisfy it.
    VoIPP2PIncomingExtra voIPP2PIncomingExtra = targetScope.getInstance(VoIPP2PIncomingExtra.class, "com.selvevik.featurevoip.VoIPIncomingExtra");
    UiMapper uiMapper = targetScope.getInstance(UiMapper.class);
    return new VoIPP2PIncomingActiveCallViewModel(voIPP2PIncomingExtra, uiMapper);
  }

  /**
   * With every flag false the class is unscoped, so Toothpick builds a new view model on each
   * request.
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
