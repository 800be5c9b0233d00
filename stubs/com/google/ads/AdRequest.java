// Stand-in for the legacy AdMob SDK (com.google.ads, not served by any registry): an ad request, with no targeting.
package com.google.ads;

public class AdRequest {
}
