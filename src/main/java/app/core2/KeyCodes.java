/*
 * Holds named long key values, each taken from KeyMapper.code for one numeric code, in a static
 * initializer that runs once when the class is first used. The same initializer also calls
 * KeyMapper.code and HashUtils.mapGroup on many other numbers without keeping their results.
 * sameCode compares two of these values.
 */
package app.core2;

import hash.HashUtils;
import keymap.KeyMapper;

// Key values resolved from Android native key codes.
public abstract class KeyCodes {
    /**
     * The only int field and the only one set directly instead of through KeyMapper.code.
     */
    public static final int codeZero;
    public static final long codeBack;
    public static final long codeDpadUp;
    public static final long codeDpadDown;
    public static final long codeDpadLeft;
    public static final long codeDpadRight;
    public static final long codeDpadCenter;
    public static final long codeTab;
    public static final long codeSpace;
    public static final long codeEnter;
    public static final long codeEscape;
    public static final long codeMenu;
    public static final long codePageUp;
    public static final long codePageDown;
    public static final long codeNumpadEnter;
    public static final long codeChannelUp;
    public static final long codeChannelDown;
    public static final long codeSettings;

    /**
     * Compares the raw long values with no mapping applied; passing codeZero widens it to a long
     * zero first.
     */
    public static final boolean sameCode(long a, long b) {
        return a == b;
    }

    static {
        // Every field is final, so Java requires each one to be assigned exactly once in this
        // block. The calls run strictly in the order written, so any side effect of KeyMapper.code
        // or HashUtils.mapGroup happens in this sequence.
        codeZero = 0;
        KeyMapper.code(0);
        KeyMapper.code(1);
        KeyMapper.code(2);
        KeyMapper.code(3);
        // codeBack keeps whatever KeyMapper.code returns for 4; the four calls above it run for
        // their effect only.
        codeBack = KeyMapper.code(4);
        // Each mapGroup call takes five code numbers at once, and none of its results are stored.
        HashUtils.mapGroup(259, 260, 261, 262, 263);
        HashUtils.mapGroup(280, 281, 282, 283, 5);
        KeyMapper.code(6);
        // The five directional fields come from five consecutive numbers, 19 through 23.
        codeDpadUp = KeyMapper.code(19);
        codeDpadDown = KeyMapper.code(20);
        codeDpadLeft = KeyMapper.code(21);
        codeDpadRight = KeyMapper.code(22);
        codeDpadCenter = KeyMapper.code(23);
        HashUtils.mapGroup(268, 269, 270, 271, 24);
        HashUtils.mapGroup(25, 26, 27, 28, 7);
        HashUtils.mapGroup(8, 9, 10, 11, 12);
        HashUtils.mapGroup(13, 14, 15, 16, 81);
        HashUtils.mapGroup(69, 17, 70, 18, 29);
        HashUtils.mapGroup(30, 31, 32, 33, 34);
        HashUtils.mapGroup(35, 36, 37, 38, 39);
        HashUtils.mapGroup(40, 41, 42, 43, 44);
        HashUtils.mapGroup(45, 46, 47, 48, 49);
        HashUtils.mapGroup(50, 51, 52, 53, 54);
        HashUtils.mapGroup(55, 56, 57, 58, 59);
        KeyMapper.code(60);
        codeTab = KeyMapper.code(61);
        codeSpace = KeyMapper.code(62);
        KeyMapper.code(63);
        KeyMapper.code(64);
        KeyMapper.code(65);
        codeEnter = KeyMapper.code(66);
        KeyMapper.code(67);
        // 112 is passed before 111 here, so the call order does not follow numeric order at this
        // point.
        KeyMapper.code(112);
        codeEscape = KeyMapper.code(111);
        HashUtils.mapGroup(113, 114, 115, 116, 117);
        HashUtils.mapGroup(118, 119, 120, 121, 122);
        HashUtils.mapGroup(123, 124, 277, 278, 279);
        HashUtils.mapGroup(68, 71, 72, 76, 73);
        HashUtils.mapGroup(74, 75, 77, 78, 79);
        KeyMapper.code(80);
        codeMenu = KeyMapper.code(82);
        KeyMapper.code(83);
        KeyMapper.code(84);
        codePageUp = KeyMapper.code(92);
        codePageDown = KeyMapper.code(93);
        HashUtils.mapGroup(94, 95, 96, 97, 98);
        HashUtils.mapGroup(99, 100, 101, 102, 103);
        HashUtils.mapGroup(104, 105, 106, 107, 108);
        HashUtils.mapGroup(109, 110, 188, 189, 190);
        HashUtils.mapGroup(191, 192, 193, 194, 195);
        HashUtils.mapGroup(196, 197, 198, 199, 200);
        HashUtils.mapGroup(201, 202, 203, 125, 131);
        HashUtils.mapGroup(132, 133, 134, 135, 136);
        HashUtils.mapGroup(137, 138, 139, 140, 141);
        HashUtils.mapGroup(142, 143, 144, 145, 146);
        HashUtils.mapGroup(147, 148, 149, 150, 151);
        HashUtils.mapGroup(152, 153, 154, 155, 156);
        KeyMapper.code(157);
        KeyMapper.code(158);
        KeyMapper.code(159);
        // Like the other named fields, this is just the KeyMapper.code result for its number, 160
        // here.
        codeNumpadEnter = KeyMapper.code(160);
        HashUtils.mapGroup(161, 162, 163, 126, 127);
        HashUtils.mapGroup(85, 86, 130, 87, 88);
        HashUtils.mapGroup(89, 90, 128, 222, 129);
        HashUtils.mapGroup(226, 272, 273, 274, 275);
        KeyMapper.code(91);
        KeyMapper.code(164);
        KeyMapper.code(165);
        codeChannelUp = KeyMapper.code(166);
        codeChannelDown = KeyMapper.code(167);
        HashUtils.mapGroup(168, 169, 170, 171, 172);
        KeyMapper.code(173);
        KeyMapper.code(174);
        KeyMapper.code(175);
        // Last named field; the remaining calls below only run KeyMapper.code and
        // HashUtils.mapGroup on further numbers.
        codeSettings = KeyMapper.code(176);
        HashUtils.mapGroup(177, 178, 179, 180, 181);
        HashUtils.mapGroup(182, 183, 184, 185, 186);
        HashUtils.mapGroup(187, 204, 205, 206, 207);
        HashUtils.mapGroup(208, 209, 210, 211, 212);
        HashUtils.mapGroup(213, 214, 215, 216, 217);
        HashUtils.mapGroup(218, 219, 220, 221, 223);
        HashUtils.mapGroup(224, 276, 225, 229, 230);
        HashUtils.mapGroup(231, 232, 233, 234, 235);
        HashUtils.mapGroup(236, 237, 238, 239, 240);
        HashUtils.mapGroup(241, 242, 243, 244, 245);
        HashUtils.mapGroup(246, 247, 248, 249, 250);
        HashUtils.mapGroup(251, 252, 253, 254, 255);
        HashUtils.mapGroup(256, 257, 258, 264, 265);
        HashUtils.mapGroup(266, 267, 284, 285, 286);
        KeyMapper.code(287);
        KeyMapper.code(288);
    }
}
