/*
 * Lays out marked-up text as rows of CCLabel children under a given node and returns the width and
 * height used. setText and setTextTip both treat '\n' as a line break and '@' plus a digit as a
 * colour marker, but they split and place the text differently. setText keeps its labels in
 * textList on the shared instance and removes them on its next call. setTextTip parses through
 * _pStmt and _pColor into Token objects, reading characters with ParseText, and does not track the
 * labels it adds.
 */
package kr.co.meldator.colonysweepers.layer.common;

import android.util.Log;

import java.util.ArrayList;

import kr.co.meldator.colonysweepers.global.CSContext;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.ccColor3B;

public class TextManager {
    private static TextManager instance = null;
    private ArrayList<CCLabel> textList;

    public static TextManager getInstance() {
        if (null == instance) {
            instance = new TextManager();
        }
        return instance;
    }

    /**
     * Example "ab\nc@0de@f": the segments are "ab", "c", "de" and "f", lines start at segments 0
     * and 1, and "de" is coloured; "ab" sits at (0, -h), "c", "de" and "f" follow each other at y
     * -2h, and {widest line, 2h} is returned.
     */
    public float[] setText(String s, CCNode node) {

        if (textList != null) {
            for (int i = 0; i < textList.size(); i++) {
                textList.get(i).removeSelf();
            }
            textList = null;
        }
        textList = new ArrayList<CCLabel>();
        boolean isColor = false;
        int count = 0;
        int countEnt = 0;
        ArrayList<String> textArray = new ArrayList<String>();
        ArrayList<Integer> colorData = new ArrayList<Integer>();
        ArrayList<Integer> colorCnt = new ArrayList<Integer>();
        ArrayList<Integer> entPoint = new ArrayList<Integer>();

        // textArray always holds count + 1 entries, so its last entry is the segment being filled.
        entPoint.add(0);
        textArray.add("");
        // "@n" opens a colored segment with color digit n, the next "@" closes it
        for (int i = 0; i < s.length(); i++) {
            String y = Character.toString(s.charAt(i));
            System.out.println(y);
            if (y.equals("\n")) {
                count++;
                countEnt++;
                textArray.add("");
                entPoint.add(count);
            } else if (y.equals("@")) {
                if (isColor) {
                    isColor = false;
                } else {
                    isColor = true;
                }
                count++;
                textArray.add("");
                // An opening '@' consumes the next character. Integer.parseInt throws unless it is
                // a digit, and an '@' at the very end makes charAt throw.
                if (isColor) {
                    i++;
                    colorData
                            .add(Integer.parseInt(Character.toString(s
                                    .charAt(i))));
                    colorCnt.add(count);
                }
            } else {
                // Removing at count and adding at the end replaces the last entry, because count
                // is always the last index.
                String temp = textArray.get(count);
                temp += y;
                textArray.remove(count);
                textArray.add(temp);
            }
        }
        float maxW = 0;
        float maxH = 0;
        count++;
        int cnt = 0;
        int colorCt = 0;
        float lineX = 0;
        Log.i("TRACE", "count:" + count);
        for (int i = 0; i < count; i++) {
            boolean ent = false, color = false;
            // This check runs before the blank test below, so a blank segment that starts a line
            // still advances cnt and resets lineX; cnt is the 1-based line number.
            if (entPoint.size() > cnt && entPoint.get(cnt) == i) {
                Log.i("TRACE", "Enter");
                ent = true;
                cnt++;
                lineX = 0;
            }
            if (colorCnt.size() > colorCt && colorCnt.get(colorCt) == i) {
                Log.i("TRACE", "color:" + i);
                color = true;
            }
            if (textArray.get(i) == null || textArray.get(i).equals(null)
                    || textArray.get(i).equals("") || textArray.get(i).equals("\n")
                    || textArray.get(i) == "" || textArray.get(i) == " "
                    || textArray.get(i).equals(" "))
                continue;
            Log.i("TRACE", "i:" + i);
            Log.i("TRACE", textArray.get(i).toString());
            CCLabel temp = CCLabel.makeLabel(textArray.get(i),
                    CSContext.getMainFontPath(), 28);

            temp.setPosition(0, 0);
            temp.setAnchorPoint(0, 0);
            node.addChild(temp, 1);
            if (ent) {
                temp.setPosition(0, -cnt * temp.getContentSizeRef().height);
                if (maxW <= temp.getContentSizeRef().width) {
                    maxW = temp.getContentSizeRef().width;
                }
            } else {
                // x is set to where the previous label on this line ends.
                temp.setPosition(lineX, -cnt
                        * temp.getContentSizeRef().height);

            }
            // Coloured segments are drawn yellow, whatever digit was given.
            if (color) {
                int cc = colorData.get(colorCt);
                temp.setColor(ccColor3B.ccYELLOW);
                temp.setPosition(lineX, -cnt * temp.getContentSizeRef().height);
                colorCt++;
            }

            lineX += temp.getContentSizeRef().width;
            if (maxW < lineX) {
                maxW = lineX;
            }
            textList.add(temp);
        }

        // If no segment produced a label, textList is empty and get(0) throws.
        maxH = textList.get(0).getContentSizeRef().height * cnt;

        float[] r = { maxW, maxH };
        return r;
    }

    /**
     * Each label is anchored top-left at (curX, curY) and advances curX by its width. A token that
     * ends a line sends the next label back to x 0, one label height lower. The returned height is
     * one line plus all downward steps, e.g. "a\nb" gives h + h = 2h.
     */
    public float[] setTextTip(String s, CCNode parentNode) {
        ArrayList<Token> tokenList = new ArrayList<TextManager.Token>();
        try {
            _pStmt(new ParseText(s), tokenList);
        } catch (ParseException e) {
            Log.e("CS", "텍스트 파싱 오류 : text = " + s);
        }

        float[] size = { 0, 0 };
        size[1] = CCLabel.makeLabel("A", CSContext.getMainFontPath(), 28)
                .getContentSize().height;

        float curX = 0;
        float curY = 0;

        for (Token token : tokenList) {
            CCLabel node = CCLabel.makeLabel(token.toString(),
                    CSContext.getMainFontPath(), 28);
            node.setColor(token.color);
            node.setAnchorPoint(0, 1);
            node.setPosition(curX, curY);

            curX += node.getContentSize().width;
            if (curX > size[0])
                size[0] = curX;
            if (token.hasLF()) {
                curX = 0;
                curY -= node.getContentSize().height;
            }
            parentNode.addChild(node, 1);
        }
        size[1] -= curY;
        return size;
    }

    /**
     * Reads until poll returns 0, so a NUL character inside the text also ends parsing. A '\n'
     * marks the current token as ending its line and opens a new one.
     */
    private void _pStmt(ParseText text, ArrayList<Token> tokenList)
            throws ParseException {
        tokenList.add(new Token());
        while (true) {
            char c = text.poll();
            if (c == 0)
                return;

            switch (c) {
            case '\n':
                tokenList.get(tokenList.size() - 1).setLF();
                tokenList.add(new Token());
                break;
            case '@':
                _pColor(text, tokenList);
                break;
            default:
                tokenList.get(tokenList.size() - 1).append(c);
            }
        }
    }

    // handles the character after '@': a digit starts a new token in that color
    private void _pColor(ParseText text, ArrayList<Token> tokenList)
            throws ParseException {
        // A new token is opened unless the last one is still empty, so a colour affects only text
        // after the marker. A non-digit is kept as literal text in a white token, so "@2Hi@ there"
        // gives "Hi" in red and " there" in white.
        char c = text.poll();
        if (c == 0)
            return;
        if (!tokenList.get(tokenList.size() - 1).isEmpty())
            tokenList.add(new Token());
        if (Character.isDigit(c)) {
            tokenList.get(tokenList.size() - 1).setColorCode(
                    Character.digit(c, 10));
        } else {
            tokenList.get(tokenList.size() - 1).append(c);
        }
    }

    private class ParseException extends Exception {
        private static final long serialVersionUID = 1L;
    }

    /**
     * One run of text in a single colour, white unless a code was set, with a flag saying its row
     * ends after it.
     */
    private class Token {
        private StringBuilder text = new StringBuilder();
        private ccColor3B color = ccColor3B.ccWHITE;
        private boolean hasLF = false;

        public void append(int c) {
            text.append((char) c);
        }

        public void setColorCode(int code) {
            // Codes 0 to 7 map to yellow, orange, red, magenta, blue, green, gray and black; any
            // other value, e.g. 8 or 9, gives white.
            switch (code) {
            case 0:
                color = ccColor3B.ccYELLOW;
                break;
            case 1:
                color = ccColor3B.ccORANGE;
                break;
            case 2:
                color = ccColor3B.ccRED;
                break;
            case 3:
                color = ccColor3B.ccMAGENTA;
                break;
            case 4:
                color = ccColor3B.ccBLUE;
                break;
            case 5:
                color = ccColor3B.ccGREEN;
                break;
            case 6:
                color = ccColor3B.ccGRAY;
                break;
            case 7:
                color = ccColor3B.ccBLACK;
                break;
            default:
                color = ccColor3B.ccWHITE;
                break;
            }
        }

        public void setLF() {
            hasLF = true;
        }

        public boolean hasLF() {
            return hasLF;
        }

        @Override
        public String toString() {
            return text.toString();
        }

        public boolean isEmpty() {
            return text.length() == 0 && !hasLF;
        }

    }

    /**
     * Cursor over the input; poll returns 0 once past the end, which the parsers read as end of
     * text.
     */
    private class ParseText {
        private String text;
        private int index;

        private ParseText(String s) {
            text = s;
            index = 0;
        }

        private char poll() {
            char c = 0;
            try {
                c = text.charAt(index++);
            } catch (IndexOutOfBoundsException e) {
            }
            return c;
        }

        private char peek() {
            char c = 0;
            try {
                c = text.charAt(index);
            } catch (IndexOutOfBoundsException e) {
            }
            return c;
        }
    }
}
