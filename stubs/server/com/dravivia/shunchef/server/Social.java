package com.dravivia.shunchef.server;

/** Backend stand-in area: follows, follow groups, fans, recommended users and the blacklist. */
final class Social {
  Social(Backend backend) {
  }
}
