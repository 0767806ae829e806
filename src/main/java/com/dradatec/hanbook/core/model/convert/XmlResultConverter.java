/*
 * Rebuilds an XmlResult tree from an XStream reader by hand: unmarshal reads the root's first
 * child and its lan, type and version attributes, then handles each recpaper or rectree child.
 * buildSentence fills the sentence, word, syll and phone levels below each readsentence element.
 * Every moveDown is matched by a moveUp at the same level, so each loop's hasMoreChildren checks
 * the siblings of the node it just left. Below recpaper and rectree, element names are never
 * checked; each node's level alone decides which model class it becomes.
 */
package com.dradatec.hanbook.core.model.convert;

import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import java.util.ArrayList;

public class XmlResultConverter implements Converter {
    @Override
    public boolean canConvert(Class type) {
        // Matches XmlResult itself only: equals rejects subclasses.
        return type.equals(XmlResult.class);
    }

    @Override
    public void marshal(Object source, HierarchicalStreamWriter writer, MarshallingContext context) {
    }

    @Override
    public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
        XmlResult xml_result = new XmlResult();
        // Steps into the root's first child, whatever its name is, and reads it as the outer
        // readsentence.
        reader.moveDown();

        ReadSentenceOut read_sentence_out = new ReadSentenceOut();
        // XStream's getAttribute returns null for a missing attribute, so absent attributes
        // replace the "" defaults with null here and throughout.
        read_sentence_out.lan = reader.getAttribute("lan");
        read_sentence_out.type = reader.getAttribute("type");
        read_sentence_out.version = reader.getAttribute("version");

        while (reader.hasMoreChildren()){
            reader.moveDown();

            // Children with other names are skipped, but the moveUp after this branch still runs
            // for them, which keeps the levels balanced.
            if ("recpaper".equals(reader.getNodeName())) {
                RecPaper rec_paper = new RecPaper();

                while (reader.hasMoreChildren()){
                    reader.moveDown();

                    // A new object is built for each child, and the assignment below overwrites
                    // the previous one. With two readsentence children, the second one is kept.
                    ReadSentenceIn read_sentence_in = new ReadSentenceIn();
                    read_sentence_in.beg_pos = reader.getAttribute("begpos");
                    read_sentence_in.content = reader.getAttribute("content");
                    read_sentence_in.end_pos = reader.getAttribute("endpos");
                    read_sentence_in.except_info = reader.getAttribute("exceptinfo");
                    read_sentence_in.fluency_score = reader.getAttribute("fluencyscore");
                    read_sentence_in.integrity_score = reader.getAttribute("integrityscore");
                    read_sentence_in.is_rejected = reader.getAttribute("isrejected");
                    read_sentence_in.phone_score = reader.getAttribute("phonescore");
                    read_sentence_in.time_len = reader.getAttribute("timelen");
                    read_sentence_in.tone_score = reader.getAttribute("tonescore");
                    read_sentence_in.total_score = reader.getAttribute("totalscore");

                    // Leaves the reader on this readsentence node after reading all of its
                    // descendants, so the moveUp below returns to recpaper.
                    read_sentence_in.sentence = buildSentence(reader);

                    rec_paper.read_sentence = read_sentence_in;
                    reader.moveUp();
                }
                // When no recpaper child is present, rec_paper keeps the empty RecPaper made by
                // the ReadSentenceOut constructor.
                read_sentence_out.rec_paper = rec_paper;

            } else if ("rectree".equals(reader.getNodeName())) {
                // Same steps as the recpaper branch, stored on rec_tree instead.
                RecTree rec_tree = new RecTree();

                while (reader.hasMoreChildren()){
                    reader.moveDown();

                    ReadSentenceIn read_sentence_in = new ReadSentenceIn();
                    read_sentence_in.beg_pos = reader.getAttribute("begpos");
                    read_sentence_in.content = reader.getAttribute("content");
                    read_sentence_in.end_pos = reader.getAttribute("endpos");
                    read_sentence_in.except_info = reader.getAttribute("exceptinfo");
                    read_sentence_in.fluency_score = reader.getAttribute("fluencyscore");
                    read_sentence_in.integrity_score = reader.getAttribute("integrityscore");
                    read_sentence_in.is_rejected = reader.getAttribute("isrejected");
                    read_sentence_in.phone_score = reader.getAttribute("phonescore");
                    read_sentence_in.time_len = reader.getAttribute("timelen");
                    read_sentence_in.tone_score = reader.getAttribute("tonescore");
                    read_sentence_in.total_score = reader.getAttribute("totalscore");

                    read_sentence_in.sentence = buildSentence(reader);

                    rec_tree.read_sentence = read_sentence_in;
                    reader.moveUp();
                }
                read_sentence_out.rec_tree = rec_tree;
            }

            // Balances the moveDown at the top of this loop so the reader is back on the outer
            // readsentence.
            reader.moveUp();
        }

        xml_result.read_sentence = read_sentence_out;
        return xml_result;
    }

    /**
     * Expects the reader on a readsentence node and maps the four levels below it to Sentence,
     * Word, Syll and Phone in that order. The result is empty when the node has no children.
     */
    private ArrayList<Sentence> buildSentence(HierarchicalStreamReader reader) {
        ArrayList<Sentence> sentence_list = new ArrayList<>();
        while (reader.hasMoreChildren()){
            reader.moveDown();

            // hasUseWord is not read from the XML and keeps its default.
            Sentence sentence = new Sentence();
            sentence.beg_pos = reader.getAttribute("begpos");
            sentence.content = reader.getAttribute("content");
            sentence.end_pos = reader.getAttribute("endpos");
            sentence.fluency_score = reader.getAttribute("fluencyscore");
            sentence.phone_score = reader.getAttribute("phonescore");
            sentence.time_len = reader.getAttribute("timelen");
            sentence.tone_score = reader.getAttribute("tonescore");
            sentence.total_score = reader.getAttribute("totalscore");


            ArrayList<Word> word_list = new ArrayList<>();
            while (reader.hasMoreChildren()){
                reader.moveDown();

                // hasUse is not set here either, so it stays 0.
                Word word = new Word();
                word.beg_pos = reader.getAttribute("begpos");
                word.content = reader.getAttribute("content");
                word.end_pos = reader.getAttribute("endpos");
                word.symbol = reader.getAttribute("symbol");
                word.time_len = reader.getAttribute("timelen");


                ArrayList<Syll> syll_list = new ArrayList<>();
                while (reader.hasMoreChildren()){
                    reader.moveDown();

                    Syll syll = new Syll();
                    syll.beg_pos = reader.getAttribute("begpos");
                    syll.content = reader.getAttribute("content");
                    syll.dp_message = reader.getAttribute("dpmessage");
                    syll.end_pos = reader.getAttribute("endpos");
                    syll.rec_node_type = reader.getAttribute("recnodetype");
                    syll.time_len = reader.getAttribute("timelen");

                    // The deepest level, whose children are read as Phone objects with no further
                    // descent.
                    ArrayList<Phone> phone_list = new ArrayList<>();
                    while (reader.hasMoreChildren()){
                        reader.moveDown();

                        Phone phone = new Phone();
                        phone.beg_pos = reader.getAttribute("begpos");
                        phone.content = reader.getAttribute("content");
                        phone.dp_message = reader.getAttribute("dpmessage");
                        phone.end_pos = reader.getAttribute("endpos");
                        phone.is_yun = reader.getAttribute("isyun");
                        phone.mono_tone = reader.getAttribute("monotone");
                        phone.perr_level_msg = reader.getAttribute("perrlevelmsg");
                        phone.perr_msg = reader.getAttribute("perrmsg");
                        phone.rec_node_type = reader.getAttribute("recnodetype");
                        phone.time_len = reader.getAttribute("timelen");

                        phone_list.add(phone);
                        reader.moveUp();
                    }
                    // Each syll receives a fresh list holding every phone read at this level.
                    syll.phone = new ArrayList<>();
                    syll.phone.addAll(phone_list);

                    syll_list.add(syll);
                    // Reassigned after each syll, so the word ends up with all sylls read so far.
                    // For sylls A then B, word.syll is first [A] and then [A, B].
                    word.syll = new ArrayList<>();
                    word.syll.addAll(syll_list);

                    // Returns to the word node so the syll loop can test for the next sibling.
                    reader.moveUp();
                }
                // Added only after all of its sylls are read, so each word already holds its full
                // syll list.
                word_list.add(word);
                reader.moveUp();
            }
            // The sentence gets its word list in one step, after every word under it has been
            // read.
            sentence.word = new ArrayList<>();
            sentence.word.addAll(word_list);

            sentence_list.add(sentence);
            reader.moveUp();
        }
        return sentence_list;
    }

    /**
     * Gives "" in place of null for a missing attribute, keeping the models' empty-string
     * defaults. getAttribute is called twice when the attribute exists.
     */
    private String getValue(HierarchicalStreamReader reader, String attr) {
        return reader.getAttribute(attr) != null ? reader.getAttribute(attr) : "";
    }
}
