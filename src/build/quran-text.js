// Writes the Quran text and its translations from the npm package quran-json 3.1.2 (CC-BY-4.0) in the forms
// the app reads: <target>/quran/assets/quran/quran.json (SurahIndex) and quran/tr/ur.json, en.json (the
// bundled translations), which aapt packs as a second asset dir, and every translation of the package for the
// stand-in server (<target>/quran/standin/content.example/quran/tr/<code>.json).
// The package is fetched once (npm pack) into <target>/quran-json; later builds, also offline, reuse it.
// Usage: node quran-text.js <target>
const fs = require('fs');
const path = require('path');
const { execFileSync } = require('child_process');

const target = process.argv[2];
const pkg = path.join(target, 'quran-json');
const dist = path.join(pkg, 'package', 'dist');
if (!fs.existsSync(path.join(dist, 'quran.json'))) {
  fs.mkdirSync(pkg, { recursive: true });
  const tgz = execFileSync('npm', ['pack', '--silent', 'quran-json@3.1.2'], { cwd: pkg }).toString().trim();
  execFileSync('tar', ['xzf', tgz, '--wildcards', 'package/dist/quran*.json', 'package/LICENSE.txt'], { cwd: pkg });
  fs.rmSync(path.join(pkg, tgz));
}

const read = (name) => JSON.parse(fs.readFileSync(path.join(dist, name), 'utf8'));
const write = (file, value) => {
  fs.mkdirSync(path.dirname(file), { recursive: true });
  fs.writeFileSync(file, JSON.stringify(value));
};
const assets = path.join(target, 'quran', 'assets', 'quran');
const en = read('quran_en.json');
const ur = read('quran_ur.json');
write(path.join(assets, 'quran.json'), {
  surahs: read('quran.json').map((s, i) => ({
    number: s.id, nameAr: s.name, nameEn: s.transliteration, meaningEn: en[i].translation,
    meaningUr: ur[i].translation, makki: s.type === 'meccan', ayahs: s.verses.map((v) => v.text),
  })),
});
// A translation: one array of ayah texts per surah.
for (const name of fs.readdirSync(dist)) {
  const code = (/^quran_([a-z]{2})\.json$/.exec(name) || [])[1];
  if (!code) continue;
  const text = (code === 'en' ? en : code === 'ur' ? ur : read(name)).map((s) => s.verses.map((v) => v.translation));
  write(path.join(target, 'quran', 'standin', 'content.example', 'quran', 'tr', code + '.json'), text);
  if (code === 'ur' || code === 'en') write(path.join(assets, 'tr', code + '.json'), text);
}
