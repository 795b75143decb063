package com.dravivia.shunchef.server;

/** Backend stand-in area: dynamics (posts): feed, details, likes and comments. */
final class Dynamics {
  Dynamics(Backend backend) {
  }
}
