package com.obsavo.network;

public final class R {
  private R() {
  }
}
