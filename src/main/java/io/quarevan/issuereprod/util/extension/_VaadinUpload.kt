/*
 * Marks the given files as fully uploaded in an upload component's displayed file list.
 */
package io.quarevan.issuereprod.util.extension

import com.vaadin.flow.component.upload.Upload
import java.io.File

fun Upload.setUploadedFilesList(newList: List<File>) {
    val jsonArray = elemental.json.Json.createArray()
    newList.forEachIndexed { index, file ->
        val jsonObject = elemental.json.Json.createObject()
        jsonObject.put("name", file.name)
        jsonObject.put("progress", "100")
        jsonObject.put("complete", true)
        jsonArray.set(index, jsonObject)
    }

    // Replaces the whole files property with this array rather than adding to existing entries.
    element?.setPropertyJson("files", jsonArray)
}
