package com.dravivia.shunchef.server;

/** Backend stand-in area: the main screen's badge counts, live settings and the default address. */
final class Main {
  Main(Backend backend) {
  }
}
