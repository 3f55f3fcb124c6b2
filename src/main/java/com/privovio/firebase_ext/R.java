package com.privovio.firebase_ext;

public final class R {
  private R() {
  }

  public static final class xml {
    public static int remote_config_library_defaults=0x7f17000a;

    private xml() {
    }
  }
}
