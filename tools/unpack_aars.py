#!/usr/bin/env python3
"""Unpacks the app's AAR libraries for a plain JVM build.

usage: unpack_aars.py AAR_FILES_DIR AAR_OUT_DIR CLASSES_DIR

Every AAR's classes.jar (and any libs/*.jar inside it) is merged into CLASSES_DIR, so that javac,
kotlinc and Robolectric read the libraries as one directory of classes. Its res/, AndroidManifest.xml
and R.txt go to AAR_OUT_DIR/<groupId.artifactId>/ for aapt (tools/aapt.py).
"""
import io
import os
import shutil
import sys
import zipfile


def merge_jar(data, classes_dir):
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for entry in jar.infolist():
            name = entry.filename
            if entry.is_dir() or name == "META-INF/MANIFEST.MF" or name.endswith(("module-info.class", ".SF", ".RSA", ".DSA")):
                continue
            target = os.path.join(classes_dir, name)
            os.makedirs(os.path.dirname(target), exist_ok=True)
            with open(target, "wb") as out:
                out.write(jar.read(entry))


def main(aar_files, aar_out, classes_dir):
    os.makedirs(classes_dir, exist_ok=True)
    for file in sorted(os.listdir(aar_files)):
        if not file.endswith(".aar"):
            continue
        name = file[:-len(".aar")]
        # copy-dependencies names files groupId.artifactId-version.aar; the version is dropped here
        name = name.rsplit("-", 1)[0] if name.rsplit("-", 1)[-1][:1].isdigit() else name
        out = os.path.join(aar_out, name)
        stamp = os.path.join(out, ".unpacked")
        source = os.path.join(aar_files, file)
        if os.path.exists(stamp) and os.path.getmtime(stamp) >= os.path.getmtime(source):
            continue
        shutil.rmtree(out, ignore_errors=True)
        os.makedirs(out)
        with zipfile.ZipFile(source) as aar:
            for entry in aar.infolist():
                if entry.is_dir():
                    continue
                if entry.filename == "classes.jar" or (entry.filename.startswith("libs/") and entry.filename.endswith(".jar")):
                    merge_jar(aar.read(entry), classes_dir)
                elif entry.filename.startswith("res/") or entry.filename in ("AndroidManifest.xml", "R.txt"):
                    aar.extract(entry, out)
        open(stamp, "w").close()


if __name__ == "__main__":
    main(*sys.argv[1:4])
