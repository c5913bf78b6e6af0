/*
 * Supplies a Boolean to the injection graph: each get pulls a Context from the provider and asks
 * DeviceConfigModule.clearUniqueAppId for the result. Nothing is cached, so every get repeats the
 * call.
 */
package com.obsavo.android.dagger;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceConfigModule_ClearUniqueAppIdFactory implements Factory<Boolean> {
  private final DeviceConfigModule module;

  private final Provider<Context> contextProvider;

  public DeviceConfigModule_ClearUniqueAppIdFactory(DeviceConfigModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Boolean get() {
    // The primitive result is boxed into Boolean to satisfy Factory<Boolean>.
    return clearUniqueAppId(module, contextProvider.get());
  }

  public static DeviceConfigModule_ClearUniqueAppIdFactory create(DeviceConfigModule module,
      Provider<Context> contextProvider) {
    return new DeviceConfigModule_ClearUniqueAppIdFactory(module, contextProvider);
  }

  public static boolean clearUniqueAppId(DeviceConfigModule instance, Context context) {
    return instance.clearUniqueAppId(context);
  }
}
