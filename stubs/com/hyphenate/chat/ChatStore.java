/*
 * Stand-in for the Easemob chat SDK: the chat server's state for every user of this machine
 * (accounts, contacts, friend requests, black lists, groups, each user's conversations and the
 * events waiting for a user who is not logged in, plus who is logged in), saved as JSON in
 * chat-store.json in the app's files dir after each change. Callers lock the store while they use it.
 */
package com.hyphenate.chat;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ChatStore {
    static final class Conv {
        EMConversation.EMConversationType type;
        List<EMMessage> messages = new ArrayList<>();
    }

    /** A callback owed to a user: a kind and its arguments. */
    static final class Event {
        String kind;
        String a, b, c;
        EMMessage message;

        Event(String kind, String a, String b, String c) {
            this.kind = kind;
            this.a = a;
            this.b = b;
            this.c = c;
        }
    }

    String current;
    long groupSeq;
    Map<String, String> accounts = new LinkedHashMap<>();
    Map<String, List<String>> contacts = new LinkedHashMap<>();
    Map<String, List<String>> blackLists = new LinkedHashMap<>();
    /** to → (from → reason) */
    Map<String, Map<String, String>> requests = new LinkedHashMap<>();
    Map<String, EMGroup> groups = new LinkedHashMap<>();
    /** user → (conversation id → conversation) */
    Map<String, Map<String, Conv>> conversations = new LinkedHashMap<>();
    Map<String, List<Event>> inbox = new LinkedHashMap<>();

    private transient File file;

    static ChatStore load(File file) {
        ChatStore store = null;
        if (file.exists()) {
            try (Reader r = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
                store = new Gson().fromJson(r, ChatStore.class);
            } catch (IOException | RuntimeException e) {
                android.util.Log.e("ChatStore", "unreadable " + file, e);
            }
        }
        if (store == null) store = new ChatStore();
        store.file = file;
        return store;
    }

    void save() {
        if (file == null) return;
        try (Writer w = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
            new Gson().toJson(this, w);
        } catch (IOException e) {
            android.util.Log.e("ChatStore", "cannot write " + file, e);
        }
    }

    List<String> contactsOf(String user) {
        return listOf(contacts, user);
    }

    List<String> blackListOf(String user) {
        return listOf(blackLists, user);
    }

    private static List<String> listOf(Map<String, List<String>> map, String user) {
        List<String> list = map.get(user);
        if (list == null) map.put(user, list = new ArrayList<>());
        return list;
    }

    Map<String, Conv> conversationsOf(String user) {
        Map<String, Conv> map = conversations.get(user);
        if (map == null) conversations.put(user, map = new LinkedHashMap<>());
        return map;
    }

    Conv conversation(String user, String id, EMConversation.EMConversationType type) {
        Map<String, Conv> map = conversationsOf(user);
        Conv c = map.get(id);
        if (c == null) {
            map.put(id, c = new Conv());
            c.type = type;
        }
        return c;
    }
}
