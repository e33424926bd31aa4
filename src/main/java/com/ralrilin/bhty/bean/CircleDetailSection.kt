/*
 * Section entry built either from a plain string, which leaves add_time and content empty, or as a
 * header whose add_time doubles as its header text.
 */
package com.ralrilin.bhty.bean

import com.chad.library.adapter.base.entity.SectionEntity

class CircleDetailSection : SectionEntity<String> {
    var add_time = ""
    var content = ""

    constructor(t: String) : super(t) {}
    constructor(isHeader: Boolean, add_time: String, content: String) : super(
        isHeader,
        add_time
    ) {
        this.add_time = add_time
        this.content = content
    }
}
