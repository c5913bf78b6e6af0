package com.obsavo.statemachine;

public final class R {
  private R() {
  }
}
