/*
 * Plain holder for one page's position, title and text lines.
 */
package com.peltarel.reader.ui.reader;

import java.util.List;

public class TxtPage {
    int position;
    String title;
    List<String> lines;
    int titleLines;//标题所占的行数
}
