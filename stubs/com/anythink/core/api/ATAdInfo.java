// Stand-in for the AnyThink/Taku ad SDK's ATAdInfo: the information of a shown ad.
package com.anythink.core.api;

public class ATAdInfo {
}
