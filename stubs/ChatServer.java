// Stand-in for the chat server, which cannot be had here. It speaks the wire protocol of
// shared/PROTOCOL.md: one writeUTF string a message, "CODE:BODY", users and rooms in memory,
// every answer computed from what the clients sent.
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Each accepted socket gets a daemon thread running a User, which feeds every incoming string to
 * the synchronized handle; until the user has a name, only login (code 100) is answered. The users
 * and rooms maps are the shared state: the Lobby is always present, and a room made by /newroom is
 * dropped once its last member leaves or moves. The end of a user's stream, a failed send and a
 * kick all lead to leave, which removes the user once and tells the room.
 */
public class ChatServer implements Runnable {
  static final String LOBBY = "Lobby";

  static class Room {
    String name;
    String password = "";
    boolean created;
    List<User> members = new ArrayList<>();

    Room(String name) {
      this.name = name;
    }

    String entry() {
      return name + (password.isEmpty() ? ",0" : ",1");
    }
  }

  class User implements Runnable {
    Socket socket;
    DataOutputStream out;
    String name;
    int digit;
    boolean operator;
    Room room;

    User(Socket socket) throws IOException {
      this.socket = socket;
      out = new DataOutputStream(socket.getOutputStream());
    }

    String entry() {
      return name + "," + digit;
    }

    synchronized void send(String message) {
      try {
        out.writeUTF(message);
        out.flush();
      } catch (IOException e) {
        close();
      }
    }

    void close() {
      try {
        socket.close();
      } catch (IOException e) {
      }
    }

    public void run() {
      try (DataInputStream in = new DataInputStream(socket.getInputStream())) {
        while (true)
          handle(this, in.readUTF());
      } catch (IOException e) {
        close();
      }
      leave(this, "240:" + name);
    }
  }

  final ServerSocket serverSocket;
  final Map<String, User> users = new LinkedHashMap<>();
  final Map<String, Room> rooms = new LinkedHashMap<>();

  public ChatServer(int port) throws IOException {
    serverSocket = new ServerSocket(port);
    rooms.put(LOBBY, new Room(LOBBY));
  }

  public static void main(String[] args) throws IOException {
    ChatServer server = new ChatServer(args.length > 0 ? Integer.parseInt(args[0]) : 5347);
    System.out.println("chat server on port " + server.serverSocket.getLocalPort());
    server.run();
  }

  public void run() {
    while (!serverSocket.isClosed()) {
      try {
        Thread thread = new Thread(new User(serverSocket.accept()));
        thread.setDaemon(true);
        thread.start();
      } catch (IOException e) {
        return;
      }
    }
  }

  public void close() throws IOException {
    serverSocket.close();
    for (User user : new ArrayList<>(users.values()))
      user.close();
  }

  synchronized void handle(User user, String message) {
    int colon = message.indexOf(':');
    String code = colon < 0 ? message : message.substring(0, colon);
    String body = colon < 0 ? "" : message.substring(colon + 1);
    if (code.equals("100")) {
      login(user, body.split("\\|", -1));
      return;
    }
    if (user.name == null)
      return;
    switch (code) {
      case "380": user.send("380:Welcome! Be friendly, and type /who to see who is here."); break;
      case "300": user.send("300:" + String.join("|", rooms.values().stream().map(Room::entry).toList())); break;
      case "200": {
        Room room = rooms.get(body);
        if (room != null)
          user.send("200:" + String.join("|", room.members.stream().map(User::entry).toList()));
        break;
      }
      case "170": user.send("1000:Chat server|A chat server with rooms and private messages"); break;
      case "160": user.send("166:ping"); break;
      case "260": {
        User other = users.get(body);
        user.send("900:" + (other == null ? body + " is not logged in" : body + " is in room " + other.room.name));
        break;
      }
      case "330": {
        Room room = rooms.get(body);
        user.send("900:" + (room == null ? "There is no room " + body : body + " has " + room.members.size() + " users: "
            + String.join(", ", room.members.stream().map(u -> u.name).toList())));
        break;
      }
      case "450":
        if (body.startsWith("/"))
          command(user, body);
        else
          toRoom(user.room, "450:" + user.name + " :" + body);
        break;
      default: break;
    }
  }

  void login(User user, String[] fields) {
    String name = fields[0];
    if (user.name != null) {
      user.send("100:" + user.name + "|" + user.room.name);
      return;
    }
    if (name.isEmpty() || users.containsKey(name)) {
      user.send("999:The name " + name + " is not free");
      return;
    }
    user.name = name;
    user.operator = number(fields, 3) >= 1;
    user.digit = number(fields, 5) % 10;
    Room room = fields.length > 2 ? rooms.get(fields[2]) : null;
    if (room == null || !room.password.isEmpty())
      room = rooms.get(LOBBY);
    users.put(name, user);
    user.send("100:" + name + "|" + room.name);
    toRoom(room, "220:" + user.entry());
    user.room = room;
    room.members.add(user);
  }

  static int number(String[] fields, int index) {
    try {
      return Math.abs(Integer.parseInt(fields[index].trim()));
    } catch (RuntimeException e) {
      return 0;
    }
  }

  void command(User user, String text) {
    String[] words = text.split(" ", 3);
    String verb = words[0];
    String argument = words.length > 1 ? words[1] : "";
    String rest = words.length > 2 ? words[2] : "";
    User target = users.get(argument);
    switch (verb) {
      case "/join": {
        Room room = rooms.get(argument);
        if (room == null)
          user.send("999:There is no room " + argument);
        else if (!room.password.isEmpty() && !room.password.equals(rest.trim()))
          user.send("999:Wrong password for room " + argument);
        else
          move(user, room);
        return;
      }
      case "/newroom": {
        String[] parts = text.trim().split(" +");
        if (parts.length < 2 || rooms.containsKey(parts[1])) {
          user.send("999:The room " + argument + " exists already");
          return;
        }
        Room room = new Room(parts[1]);
        room.created = true;
        if (parts.length > 3 && parts[2].equals("true"))
          room.password = parts[3];
        rooms.put(room.name, room);
        toAll("310:" + room.entry());
        move(user, room);
        return;
      }
      case "/msg":
        if (target == null)
          user.send("999:" + argument + " is not logged in");
        else
          target.send("410:20|" + user.name + "|" + rest);
        return;
      case "/me":
        toRoom(user.room, "900:" + user.name + " " + text.substring(3).trim());
        return;
      case "/nick":
        if (argument.isEmpty() || users.containsKey(argument)) {
          user.send("999:The name " + argument + " is not free");
          return;
        }
        String oldEntry = user.entry();
        users.remove(user.name);
        user.name = argument;
        users.put(argument, user);
        toRoom(user.room, "230:" + oldEntry + "|" + user.entry());
        return;
      case "/away":
        toRoom(user.room, "410:17|" + user.entry());
        return;
      case "/who":
        for (User other : users.values())
          user.send("900:" + other.name + " - " + other.room.name);
        return;
      case "/quit":
        user.close();
        return;
      default:
        break;
    }
    boolean operatorCommand = verb.equals("/kick") || verb.equals("/mute") || verb.equals("/unmute") || verb.equals("/popup");
    if (!operatorCommand)
      user.send("999:Unknown command " + verb);
    else if (!user.operator)
      user.send("999:Only operators may use " + verb);
    else if (target == null)
      user.send("999:" + argument + " is not logged in");
    else if (verb.equals("/kick")) {
      target.send("150:kicked by " + user.name);
      leave(target, "250:" + target.name);
      target.close();
    } else if (verb.equals("/mute"))
      target.send("350:muted");
    else if (verb.equals("/unmute"))
      target.send("360:unmuted");
    else
      target.send("610:" + rest);
  }

  void move(User user, Room room) {
    Room old = user.room;
    old.members.remove(user);
    toRoom(old, "145:" + user.entry() + "|" + room.name);
    toRoom(room, "210:" + user.entry());
    room.members.add(user);
    user.room = room;
    user.send("340:" + room.name);
    dropIfEmpty(old);
  }

  // removes a user once; the room hears the given message
  synchronized void leave(User user, String notice) {
    if (user.name == null || users.get(user.name) != user)
      return;
    users.remove(user.name);
    user.room.members.remove(user);
    toRoom(user.room, notice);
    dropIfEmpty(user.room);
  }

  void dropIfEmpty(Room room) {
    if (room.created && room.members.isEmpty()) {
      rooms.remove(room.name);
      toAll("320:" + room.name);
    }
  }

  void toRoom(Room room, String message) {
    for (User user : new ArrayList<>(room.members))
      user.send(message);
  }

  void toAll(String message) {
    for (User user : new ArrayList<>(users.values()))
      user.send(message);
  }
}
