/*
 * Parses an XML document with the JDK DOM parser and prints every "book" element's attributes and
 * element children to standard output. External general and parameter entities are switched off
 * first, where the parser supports it. Configuration, I/O and malformed-XML errors are caught and
 * printed as stack traces, so parse returns normally and gives nothing back.
 */
package com.dradatec.hanbook.lib.iflytek.util

import java.io.IOException
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.parsers.ParserConfigurationException
import org.w3c.dom.NodeList
import org.xml.sax.SAXException

class DomXmlParse {

    /**
     * The string goes to DocumentBuilder.parse(String), which reads it as the URI of the document
     * to load, not as XML text.
     */
    fun parse(str: String) {
            // 创建一个DocumentBuilderFactory的对象
        var fabric = DocumentBuilderFactory.newInstance()
        try {
            // 禁止加载外部实体
            try {
                // Without these two features off, entity references could pull content from
                // outside resources; a parser that lacks a feature throws
                // ParserConfigurationException, which the empty catch swallows so parsing goes on
                // with its defaults.
                fabric.setFeature("http://xml.org/sax/features/external-general-entities", false)
                fabric.setFeature("http://xml.org/sax/features/external-parameter-entities", false)
            } catch (e: ParserConfigurationException) {
                // 当前解析器不支持这些特性
            }
            // 创建DocumentBuilder对象
            var builder = fabric.newDocumentBuilder()
            // 通过parse方法加载xml

            var doc = builder.parse(str)
            // 获取所有book节点的集合
            var bookList: NodeList = doc.getElementsByTagName("book")
            // 通过NodeList的getLength()方法可以获取bookList的长度
            println("book节点个数为" + bookList.length)
            // 遍历每一个book节点


            for (i in 1..bookList.length){
                // Loops count from 1 and subtract one to index the zero-based NodeList; an empty
                // list gives the range 1..0, which runs no iterations.
                var book = bookList.item(i-1)
                var att = book.attributes

                // 遍历book的属性
                for (j in 1..att.length) {
                    // 打印第i个book节点的属性个数
                    println("第" + i + " 个book节点公有" + bookList.item(i - 1).attributes.length + "个属性")
                    // 打印属性
                    println("属性：" + att.item(j - 1))
                    // 获取属性名
                    println(att.item(j - 1).nodeName)
                    // 获取属性值
                    println(att.item(j - 1).nodeValue)
                }

                    // 获取每个book节点的所有子节点
                    var books = bookList.item(i - 1).childNodes
                    // The count assumes whitespace text nodes alternate with elements: seven child
                    // nodes, four text and three elements, give (7 - 1) / 2 = 3.
                    println(
                        "第" + i + " 本书共有" + (books.length - 1) / 2 + "个子节点"
                    )// 减1除2原因：text类型的换行和空格也会当成子节点

                    // 保存book的所有元素子节点
                    var booksNodeName = mutableListOf<Int>()
                    // 遍历book的每一个子节点，获取其中的元素子节点
                    for (k in 1..books.length) {
                        // 区分出text类型的node以及element类型的node
                        if (books.item(k - 1).nodeType.toInt() == 1) {
                            // 获取了element类型的node
                            booksNodeName.add(k - 1)
                        }
                    }
                    // 从booksNodeName中遍历每一个元素子节点，获取节点值
                    for (l in booksNodeName) {
                        // Only indexes whose nodeType is 1, an element node, were collected, so
                        // text nodes are never printed here.
                        print("子节点" + books.item(l).nodeName)
                        // An element with no content has a null firstChild, so its value
                        // prints as null.
                        println("   对应的值为   " + books.item(l).firstChild?.nodeValue)
                    }
                }

        } catch (e: ParserConfigurationException) {
            // Each failure is only printed, and the remaining books are not processed.
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: SAXException) {
            e.printStackTrace()
        }
    }

}
