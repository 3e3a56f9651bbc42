/* Stand-in for the Baidu map SDK (a map renderer, native code that can't load here): only the members the app calls. */
package com.baidu.mapapi.map;

public class Overlay {
}
