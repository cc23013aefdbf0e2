#!/usr/bin/env python3
"""Stand-in for the app's API server (the real one can't be had).

Usage: python3 stubs/server/api_server.py PORT   (0 picks a free port)
Listens on 127.0.0.1, prints "listening on 127.0.0.1:PORT", and serves
  POST /login   mobile, password and the API-key field -> the account's values and a new apiToken
  POST /logout  mobile, apiToken -> ends that session
from the accounts in accounts.json beside it. Any other path answers 404."""
import json
import os
import secrets
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs

API_KEY_FIELD = "apikey"
with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "accounts.json")) as f:
    DATA = json.load(f)
SESSIONS = {}  # mobile -> apiToken of its current session


def login(form):
    if form.get(API_KEY_FIELD) != DATA["apikey"]:
        return {"statuscode": "FAILED", "status": "Invalid API key"}
    account = DATA["accounts"].get(form.get("mobile"))
    if account is None:
        return {"statuscode": "FAILED", "status": "Mobile number not registered"}
    if form.get("password") != account["password"]:
        return {"statuscode": "FAILED", "status": "Wrong password"}
    token = secrets.token_hex(16)
    SESSIONS[form["mobile"]] = token
    otp = account["values"]["otpstatus"] == "true"
    return dict(account["values"], apiToken=token,
                statuscode="LOGINOTP" if otp else "SUCCESS",
                status="OTP sent to your mobile" if otp else "Login successful")


def logout(form):
    mobile = form.get("mobile")
    if mobile not in SESSIONS or SESSIONS[mobile] != form.get("apiToken"):
        return {"statuscode": "FAILED", "status": "Session not found or already ended"}
    del SESSIONS[mobile]
    return {"statuscode": "SUCCESS", "status": "Logged out"}


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        route = {"/login": login, "/logout": logout}.get(self.path)
        if route is None:
            return self.answer(404, b"Not Found")
        body = self.rfile.read(int(self.headers.get("Content-Length", 0))).decode("utf-8")
        form = {k: v[0] for k, v in parse_qs(body, keep_blank_values=True).items()}
        self.answer(200, json.dumps(route(form)).encode("utf-8"))

    def do_GET(self):
        self.answer(404, b"Not Found")

    def answer(self, code, body):
        self.send_response(code)
        self.send_header("Content-Type", "application/json" if code == 200 else "text/plain")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == "__main__":
    server = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), Handler)
    print("listening on 127.0.0.1:%d" % server.server_address[1], flush=True)
    server.serve_forever()
