package com.obsavo.wallpapersupport;

public final class R {
  private R() {
  }

  public static final class string {
    public static int app_name = 0x7f0e001e;

    private string() {
    }
  }

  public static final class xml {
    public static int provider_paths = 0x7f110003;

    private xml() {
    }
  }
}
