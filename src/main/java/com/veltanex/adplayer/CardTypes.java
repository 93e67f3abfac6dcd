/*
 * The two card kinds that DetailCardView picks its page by.
 */
package com.veltanex.adplayer;

public class CardTypes {
    public enum CardType {
        END_CARD, HOVER_DETAIL
    }
}
