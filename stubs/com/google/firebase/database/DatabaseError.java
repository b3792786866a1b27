// Stand-in for the Firebase Realtime Database client (stubs/): why a read failed.
package com.google.firebase.database;

public class DatabaseError {
    private final String reason;

    DatabaseError(String reason) {
        this.reason = reason;
    }

    @Override
    public String toString() {
        return "DatabaseError: " + reason;
    }
}
