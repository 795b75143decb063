// Stand-in for SVGAPlayer (not served) with no SVGA decoder or renderer: a decoded animation (the stand-in parser never makes one).
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
}
