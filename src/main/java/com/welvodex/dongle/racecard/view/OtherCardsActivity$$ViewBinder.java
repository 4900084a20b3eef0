/*
 * Lets ButterKnife bind an OtherCardsActivity by creating an OtherCardsActivityBinding for the
 * given finder, target and source.
 */
package com.welvodex.dongle.racecard.view;

import butterknife.Unbinder;

public class OtherCardsActivity$$ViewBinder<T extends OtherCardsActivity> implements butterknife.internal.ViewBinder<T> {
  @Override public Unbinder bind(butterknife.internal.Finder finder, T target, Object source) {
    return new OtherCardsActivityBinding<>(target, finder, source);
  }
}
