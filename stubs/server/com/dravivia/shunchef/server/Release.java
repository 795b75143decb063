package com.dravivia.shunchef.server;

/** Backend stand-in area: publishing: labels, uploads, new works and dynamics. */
final class Release {
  Release(Backend backend) {
  }
}
