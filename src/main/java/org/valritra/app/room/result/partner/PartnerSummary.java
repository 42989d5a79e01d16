/*
 * Aggregate over the partner tables. It carries visible and total counts of partners and exchange
 * offices, the headquarters location with its icon and visibility, and whether all categories are
 * collapsed or visible.
 */
package org.valritra.app.room.result.partner;

/**
 * Counts and flags over all partners. headquarterLocationId is null without a headquarters.
 */
public class PartnerSummary {

    public final boolean thereIsSomePartners;

    public final int visiblePartnerCount;

    public final int partnerCount;

    public final int visibleExchangeOfficeCount;

    public final int exchangeOfficeCount;

    /**
     * Boxed Long rather than long, so the field can hold null.
     */
    public final Long headquarterLocationId;

    public final String headquarterIcon;

    public final boolean headquarterIsVisible;

    public final boolean isAllCategoryCollapsed;

    public final boolean isAllCategoryVisible;

    /**
     * Takes the values in field order; every field is final, so a summary never changes after it
     * is built.
     */
    public PartnerSummary(boolean thereIsSomePartners, int visiblePartnerCount, int partnerCount,
                          int visibleExchangeOfficeCount, int exchangeOfficeCount,
                          Long headquarterLocationId, String headquarterIcon,
                          boolean headquarterIsVisible, boolean isAllCategoryCollapsed,
                          boolean isAllCategoryVisible) {
        this.thereIsSomePartners = thereIsSomePartners;
        this.visiblePartnerCount = visiblePartnerCount;
        this.partnerCount = partnerCount;
        this.visibleExchangeOfficeCount = visibleExchangeOfficeCount;
        this.exchangeOfficeCount = exchangeOfficeCount;
        this.headquarterLocationId = headquarterLocationId;
        this.headquarterIcon = headquarterIcon;
        this.headquarterIsVisible = headquarterIsVisible;
        this.isAllCategoryCollapsed = isAllCategoryCollapsed;
        this.isAllCategoryVisible = isAllCategoryVisible;
    }
}
