/*
 * Creates a VoIPP2POutgoingActiveCallViewModel for Toothpick. The outgoing-call extra, the UI
 * mapper and the outgoing call-data use case are resolved from the scope passed in and handed to
 * the constructor in that order.
 */
package com.selvevik.featurevoip.presentation.p2p.active.outgoing;

import com.selvevik.featurevoip.domain.p2p.GetVoIPP2POutgoingUserCallDataUseCase;
import com.selvevik.featurevoip.presentation.mapper.UiMapper;
import com.selvevik.shareui.voip.p2p.VoIPP2POutgoingExtra;

import toothpick.Factory;
import toothpick.Scope;

public final class VoIPP2POutgoingActiveCallViewModel__Factory implements Factory<VoIPP2POutgoingActiveCallViewModel> {

  @Override public VoIPP2POutgoingActiveCallViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The extra is looked up by class plus this exact name, so only a binding registered under the
    // same name matches.
    VoIPP2POutgoingExtra voIPP2POutgoingExtra = targetScope.getInstance(VoIPP2POutgoingExtra.class, "com.selvevik.featurevoip.VoIPOutgoingExtra");
    UiMapper uiMapper = targetScope.getInstance(UiMapper.class);
    GetVoIPP2POutgoingUserCallDataUseCase getVoIPOutgoingUserCallDataUseCase = targetScope.getInstance(GetVoIPP2POutgoingUserCallDataUseCase.class);
    return new VoIPP2POutgoingActiveCallViewModel(voIPP2POutgoingExtra, uiMapper, getVoIPOutgoingUserCallDataUseCase);
  }

  /**
   * All flags are false, so the class counts as unscoped and each request yields a fresh view
   * model.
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

  /**
   * Returning the given scope makes lookups start from wherever the caller asked.
   */
  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
