/*
 * Dagger factory whose single enum constant returns a newly constructed ProxyTranslator on each
 * request.
 */
package io.rx_cache.internal;

import dagger.internal.Factory;

public enum ProxyTranslator_Factory implements Factory<ProxyTranslator> {
  INSTANCE;

  @Override
  public ProxyTranslator get() {
    // Each call builds a separate instance; nothing is cached.
    return new ProxyTranslator();
  }

  public static Factory<ProxyTranslator> create() {
    return INSTANCE;
  }
}
