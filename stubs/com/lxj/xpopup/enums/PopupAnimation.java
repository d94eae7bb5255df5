// Stand-in for XPopup (com.lxj.xpopup), not served here: only the members this project calls.
package com.lxj.xpopup.enums;

/**
 * How a popup appears. Only NoAnimation is named by the project; without it a popup fades in.
 */
public enum PopupAnimation {
    NoAnimation
}
