/*
 * Category tag on each alert; the manager and renderer here branch on priority instead.
 */
package com.raltetia.alert;

public enum AlertType {
    DURABILITY,
    HUNGER,
    HEALTH,
    INVENTORY,
    ARMOR,
    RESPAWN,
    LIGHT_LEVEL,
    EFFECT,
    OXYGEN,
    ENVIRONMENT
}
