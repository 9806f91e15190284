// Stand-in for the Unity Ads SDK (not served): the error a banner listener is given.
package com.unity3d.services.banners;

public class BannerErrorInfo {
}
